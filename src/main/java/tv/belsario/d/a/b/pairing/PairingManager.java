/*
 * Drives pairing with a device through SmartCast commands and launches an app on it, sending every
 * command to port 7345 with three retries and an 8-second timeout. checkAndStartPairing is the
 * stateful entry point: it asks whether pairing already holds and, if not, starts pairing and
 * keeps the token the device returns, together with the time it arrived. sendPairingCode copies
 * that stored token into the confirm command, so the confirm carries the token of the last started
 * pairing, or 0 if there was none. startPairing and checkPairing called on their own leave the
 * stored token untouched.
 */
package tv.belsario.d.a.b.pairing;

import android.net.Uri;

import java.util.HashMap;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.smartcast.command.AppLaunchCommand;
import tv.belsario.smartcast.command.PairingConfirmCommand;
import tv.belsario.smartcast.command.PairingStartCommand;
import tv.belsario.smartcast.command.PairingStatusCommand;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class PairingManager {

    public static final String TAG = "a";

    /**
     * All pairing and launch commands go to this fixed SmartCast port.
     */
    private static final String SMARTCAST_PORT = "7345";

    private ScreenDeviceConfig deviceConfig;
    private SsdpInstance device;

    /**
     * Token from the last pairing start that returned a positive value; it stays 0 until then.
     */
    private int pairingToken;
    /**
     * Wall-clock milliseconds when pairingToken was received or last reused. It starts at 0, so
     * the 60-second reuse check cannot pass before a real token arrives.
     */
    private long pairingTime;

    public PairingManager(ScreenDeviceConfig deviceConfig, SsdpInstance device) {
        this.deviceConfig = deviceConfig;
        this.device = device;

        pairingToken = 0;
        pairingTime = 0;
    }

    public void startPairing(final ICommandCallback<Integer> callback) {

        Logger.v(TAG, "Start pairing");

        new PairingStartCommand(this.deviceConfig, this.device, SMARTCAST_PORT)
                .setRetries(3)
                .setTimeout(8000L)
                .execute(callback);
    }

    public void sendPairingCode(final String pairingCode, final ICommandCallback<Boolean> callback) {
        PairingConfirmCommand confirmCommand = new PairingConfirmCommand(this.deviceConfig, this.device, SMARTCAST_PORT, pairingCode);
        confirmCommand.pairingToken = this.pairingToken;
        confirmCommand.setRetries(3)
                .setTimeout(8000L)
                .execute(callback);
    }

    public void checkPairing(final ICommandCallback<Boolean> callback) {

        Logger.v(TAG, "Check pairing");

        new PairingStatusCommand(this.deviceConfig, this.device, SMARTCAST_PORT)
                .setRetries(3)
                .setTimeout(8000L)
                .execute(callback);
    }

    public void checkAndStartPairing(final ICommandCallback<Boolean> callback) {

        checkPairing(new ICommandCallback<Boolean>() {
            @Override
            public void onFailure(BelsarioError e) {

                Logger.v(TAG, "CheckAndStart pairing failure");
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(Boolean result) {

                // Already paired
                if (result) {
                    Logger.i(TAG, "Already paired");
                    callback.onSuccess(result);
                } else {
                    // Pairing start
                    startPairing(new ICommandCallback<Integer>() {
                        @Override
                        public void onFailure(BelsarioError e) {

                            Logger.v(TAG, "Start pairing failure");
                            callback.onFailure(e);
                        }

                        @Override
                        public void onSuccess(Integer result) {

                            Logger.v(TAG, "Start pairing success with token " + result);

                            // Got a proper token from TV
                            if (result > 0) {
                                pairingToken = result;
                                pairingTime = System.currentTimeMillis();

                                callback.onSuccess(Boolean.FALSE);
                            } else {
                                // Check to see if we have a valid token that was received before
                                long duration = System.currentTimeMillis() - pairingTime;
                                if (duration <= 60000L && pairingToken > 0) {
                                    Logger.v(TAG, "Got token=0 but have valid older token = " + pairingToken + " obtained " + duration + " milliseconds ago");
                                    pairingTime = System.currentTimeMillis();
                                    callback.onSuccess(Boolean.FALSE);
                                } else {
                                    Logger.w(TAG, "Start pairing failed perhaps because pairing is already in progress");
                                    callback.onFailure(BelsarioError.newError("COMMAND_FAILED_PAIRING_IN_PROGRESS", "Pairing in progress"));
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    public void launchApp(HashMap<String, String> params, Boolean autoPair,
                          ICommandCallback<Boolean> callback) {
        // Null params send an empty query; otherwise Uri.Builder encodes each key and value, so
        // {"a":"b c"} yields "a=b%20c".
        String queryParams = "";
        if (params != null) {
            Uri.Builder params_builder = new Uri.Builder();
            for (HashMap.Entry<String, String> entry : params.entrySet()) {
                params_builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            Uri params_uri = params_builder.build();

            if (params_uri != null) {
                queryParams = params_uri.getEncodedQuery();
            }
        }

        AppLaunchCommand apiCommand = new AppLaunchCommand(this.deviceConfig,
                this.device, SMARTCAST_PORT, autoPair);
        apiCommand.queryParams = queryParams;
        apiCommand.setRetries(3)
                .setTimeout(8000L)
                .execute(callback);
    }

}
