/*
 * Callback told whether waiting for the config fetch ended in success.
 */
package tv.belsario.ui.flow.cast.config;

public interface ConfigWaitListener {
	void onConfigFinished(boolean isSuccess);
}
