/*
 * Click listener for the test activity. It reads the Braze ID from the activity's analytics
 * manager, logs it, copies it to the clipboard and confirms with a short toast.
 */
package com.elnefen.feature_main.ui;

import android.view.View;
import android.widget.Toast;

import com.elnefen.android.hub.androidutils.miscellaneous.LogExtensionsKt;
import com.elnefen.feature_common.utils.ClipboardUtilsKt;

import timber.log.Timber;

public final class CopyBrazeIdClickListener implements View.OnClickListener {
    public final TestActivity activity;

    public CopyBrazeIdClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String brazeId = this.activity.brazeAnalyticsManager.getValue().getBrazeId();
        String message = strings.StringConcat.concat("Braze's pushMessageRegistrationId: ", brazeId);
        // Timber.tag applies only to the next log call, so it must stay directly before Timber.d.
        Timber.tag(LogExtensionsKt.getLOG_TAG(this.activity));
        Timber.d(message);
        ClipboardUtilsKt.copyTextToClipboard(this.activity, brazeId);
        Toast.makeText(this.activity, "Copied Braze push ID to clipboard.", Toast.LENGTH_SHORT).show();
    }
}
