package tv.belsario.device.controller.core.base.launch;

import tv.belsario.utils.BelsarioError;

/**
 * Told how launching the receiver app on a screen and connecting to it goes: progress, success,
 * failure, and a later disconnection. The launchers report under several names (onLaunched,
 * onLaunchFailed, …); each forwards to one of the four outcomes, which is what a caller overrides.
 */
public interface LaunchCallback {

    /**
     * All methods are empty defaults, so an implementation that overrides only onSuccess drops
     * failures, progress and disconnections without a trace.
     */
    default void onSuccess() {
    }

    default void onFailure(BelsarioError error) {
    }

    default void onProgress(int step, String description, int totalSteps) {
    }

    default void onDisconnection(BelsarioError error) {
    }

    /**
     * Overriding an alias directly bypasses its outcome method for calls made through that alias.
     */
    default void onLaunched() {
        onSuccess();
    }

    default void onLaunched(int step, String description, int totalSteps) {
        onProgress(step, description, totalSteps);
    }

    default void onConnected(int step, String description, int totalSteps) {
        onProgress(step, description, totalSteps);
    }

    default void onLaunchSuccess() {
        onSuccess();
    }

    default void onLaunchFailed(BelsarioError error) {
        onFailure(error);
    }

    default void onLaunchFailure(BelsarioError error) {
        onFailure(error);
    }

    default void onError(BelsarioError error) {
        onFailure(error);
    }

    default void onDisconnected(BelsarioError error) {
        onDisconnection(error);
    }
}
