/*
 * Deferred action that refreshes a fragment's live alert bar. Invoking it writes the alert texts
 * from the captured LiveAlertInfo and flag, then slides the bar in.
 */
package com.elnefen.feature_main.framework;

import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveAlertUpdater implements Function0 {
    public final BaseAlertFragment fragment;
    public final boolean alertFlag;
    public final LiveAlertInfo liveAlertInfo;

    public LiveAlertUpdater(BaseAlertFragment fragment, LiveAlertInfo liveAlertInfo, boolean alertFlag) {
        this.fragment = fragment;
        this.liveAlertInfo = liveAlertInfo;
        this.alertFlag = alertFlag;
    }

    @Override
    public final Object invoke() {
        BaseAlertFragment alertFragment = this.fragment;
        // Texts are set before the animation starts, so the bar animates in already showing the
        // new content.
        alertFragment.updateLiveAlertTexts(this.liveAlertInfo, this.alertFlag);
        alertFragment.animateAlertBarIn();
        return Unit.INSTANCE;
    }
}
