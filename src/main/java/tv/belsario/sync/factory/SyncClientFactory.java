/*
 * Builds the sync client for a device, choosing a base client from the controller type and, for
 * Chromecast, from the configured sync type, then wrapping it in layered extensions. wrapClient
 * stacks a HelloSyncClient, a FilterExtension, an optional ImageSelectorExtension, an
 * EventRoutingExtension and finally a SyncPlayerExtension around the base client, and returns the
 * outermost layer. Only the Google Cast–only branch skips wrapClient, wrapping its client just in
 * SyncPlayerExtension and then CastPositionPollerExtension.
 */
package tv.belsario.sync.factory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.device.controller.base.ControllerType;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.sync.client.DefaultSyncClient;
import tv.belsario.cast.client.CastCustomChannelClient;
import tv.belsario.cast.client.CastDefaultClient;
import tv.belsario.cast.client.CastPositionPollerExtension;
import tv.belsario.cast.client.CastSyncHybridClient;
import tv.belsario.sync.client.extension.SyncClientExtension;
import tv.belsario.d.a.b.j.b.filter.FilterExtension;
import tv.belsario.sync.client.hello.HelloSyncClient;
import tv.belsario.d.a.b.j.b.imageselector.ImageSelectorExtension;
import tv.belsario.device.event.routing.EventRoutingExtension;
import tv.belsario.d.a.b.j.b.state.SyncPlayerExtension;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.guidimage.cache.GuidImageUrlCache;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.utils.Logger;

public class SyncClientFactory {
    public static final String SYNC_CLIENT_TAG = "SyncClientFactory";

    /**
     * Values are in milliseconds: 6000 is 6 s, 90000 is 90 s, 120000 is 2 min and 300000 is 5 min.
     */
    public static final int SHORT_TIMEOUT_MS = 6000;
    public static final int MEDIUM_TIMEOUT_MS = 90000;
    public static final int LONG_TIMEOUT_MS = 120000;
    public static final int EXTENDED_TIMEOUT_MS = 300000;

	// This flag is with respect to image selector
	private static final String FULL_PORTRAIT_INTERSTITIAL_FLAG = "full_portrait_image_interstitial";

    /*
     * Decorate
     */
    
	private static BaseSyncClient wrapClient(final BaseSyncClient client,
											 DeviceInstance deviceInstance,
                                             ControllerType controllerType) {

        // The hello layer sits closest to the base client and takes its hello type from the
        // controller type.
        HelloSyncClient helloClient = new HelloSyncClient(client, controllerType.helloType);

        // Add a filter wrapper
        SyncClientExtension decoratedClient = new FilterExtension(helloClient);

        // The full portrait interstitial needs the cached image URLs
        if(FULL_PORTRAIT_INTERSTITIAL_FLAG.equals(UiConfigManager.getInstance().getInterstitialStyle())) {
            GuidImageUrlCache imageUrlCache = GuidImageUrlCache.getInstance();
            decoratedClient = new ImageSelectorExtension(decoratedClient, imageUrlCache);
        }

		EventRoutingExtension eventRouter = new EventRoutingExtension(decoratedClient);
        // On this path SyncPlayerExtension is always the outermost layer that callers receive.
        return new SyncPlayerExtension(eventRouter);

	}

    /*
     * Create
     */

    public static BaseSyncClient create(DeviceInstance deviceInstance, ControllerType controllerType) {
        // Every controller type other than CHROMECAST gets a DefaultSyncClient with the full
        // wrapper stack.
        if (controllerType.equals(ControllerType.CHROMECAST)) {
            return createForChromecast(deviceInstance, controllerType);
        } else {
            return wrapClient(new DefaultSyncClient(), deviceInstance, controllerType);
        }
    }

    // ----------- Chromecast-specific stuff

    private static BaseSyncClient createForChromecast(DeviceInstance deviceInstance, ControllerType controllerType) {
        LayoutsConfig.ChromecastSyncType chromecastSyncType = UiConfigManager.getInstance().getChromecastSyncType();

        // Each check calls equals on a constant, so a null or unmatched sync type reaches the
        // final branch and gets the plain DefaultSyncClient stack.
        if (LayoutsConfig.ChromecastSyncType.GOOGLECAST.equals(chromecastSyncType)) {
            Logger.v(SYNC_CLIENT_TAG, "Using GC ONLY client for Chromecast");

            CastDefaultClient client = new CastDefaultClient();

            // This branch adds no hello, filter, image selector or event routing layers, and the
            // position poller wraps the player layer from outside.
            SyncPlayerExtension player = new SyncPlayerExtension(client);

            return new CastPositionPollerExtension(player);
        } else if (LayoutsConfig.ChromecastSyncType.GOOGLECAST_CUSTOM_CHANNEL.equals(chromecastSyncType)) {
            Logger.v(SYNC_CLIENT_TAG, "Using GC WITH CUSTOM CHANNEL client for Chromecast");

            CastCustomChannelClient client = new CastCustomChannelClient();

            return wrapClient(client, deviceInstance, controllerType);
        } else if (LayoutsConfig.ChromecastSyncType.HYBRID.equals(chromecastSyncType)) {
            Logger.v(SYNC_CLIENT_TAG, "Using HYBRID client for Chromecast");

            CastSyncHybridClient client = new CastSyncHybridClient();

            return wrapClient(client, deviceInstance, controllerType);
        } else {
            Logger.v(SYNC_CLIENT_TAG, "Using SYNC ONLY for Chromecast");
            
            return wrapClient(new DefaultSyncClient(), deviceInstance, controllerType);
        }
    }
    
    /**
     * Has no members, and with SOURCE retention it is discarded at compile time and cannot be seen
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClientType {}

}
