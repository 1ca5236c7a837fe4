/*
 * One Function1 class holds two unrelated bodies, and kind chooses between them. first and second
 * hold the values each body needs. Kind 0 turns an AppConfig into FeedbackInfo, using the config's
 * name and feedback email plus device and user info from the GetFeedbackInfo in first and the
 * Integer in second. Any other kind passes two strings and a BrazeUser to
 * UserJavascriptInterfaceBase.c and returns its result.
 */
package com.elnefen.feature_main.settings.domain.usecases;

import com.braze.BrazeUser;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.elnefen.feature_common.domain.model.DeviceInfo;
import com.elnefen.feature_main.settings.domain.model.FeedbackInfo;
import com.elnefen.feature_main.settings.domain.model.UserInfo;
import com.elnefen.magnumapi.network.model.config.AppConfig;

import kotlin.jvm.functions.Function1;

public final class FeedbackInfoMapper implements Function1 {
    // Selects which of the two shared bodies runs.
    public final int kind;
    public final Object first;
    public final Object second;

    public FeedbackInfoMapper(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AppConfig appConfig = (AppConfig) obj;
                String name = appConfig.name;
                // Null config fields become empty strings and a null Integer becomes 0, so
                // FeedbackInfo gets non-null text and a plain int.
                String appName = name != null ? name : "";
                String email = appConfig.ott_feedback_email;
                String feedbackEmail = email != null ? email : "";
                GetFeedbackInfo getFeedbackInfo = (GetFeedbackInfo) this.first;
                DeviceInfo deviceInfo = getFeedbackInfo.deviceInfoUseCase.execute();
                UserInfo userInfo = getFeedbackInfo.userInfoUseCase.execute();
                Integer num = (Integer) this.second;
                return new FeedbackInfo(appName, feedbackEmail, userInfo, deviceInfo, num != null ? num.intValue() : 0);
            default:
                BrazeUser brazeUser = (BrazeUser) obj;
                return UserJavascriptInterfaceBase.c((String) this.first, (String) this.second, brazeUser);
        }
    }
}
