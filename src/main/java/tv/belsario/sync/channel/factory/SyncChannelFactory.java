/*
 * Turns an enriched SyncChannelConfig into a working BaseChannel. createChannel picks the
 * transport by channel type, and create then wraps it in a fixed stack of extensions, each built
 * around the previous channel. For dual_preferred configs, each nested config goes through create
 * on its own. So every sub-channel carries its own full stack beneath the stack of the
 * DualPreferredChannel. Types without a dedicated transport fall back to a PubnubChannel built
 * from the config's channel id.
 */
package tv.belsario.sync.channel.factory;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.extensions.ConnectionRecoveryExtension;
import tv.belsario.sync.channel.extensions.DuplicateCheckExtension;
import tv.belsario.sync.channel.extensions.SendDelayExtension;
import tv.belsario.sync.channel.extensions.SenderCheckExtension;
import tv.belsario.sync.channel.extensions.SenderSessionExtension;
import tv.belsario.sync.channel.extensions.SenderTesterCheckExtension;
import tv.belsario.sync.channel.implementations.dual.DualPreferredChannel;
import tv.belsario.sync.channel.implementations.googlecast.GCCustomChannel;
import tv.belsario.sync.channel.implementations.pubnub.PubnubChannel;
import tv.belsario.sync.channel.implementations.samsungwebsocket.SamsungWebSocketChannel;
import tv.belsario.sync.channel.implementations.samsungwebsocket.SamsungWebSocketOptions;

/**
 * SyncChannelFactory class
 *
 * Factory class to create SyncChannels
 */
public class SyncChannelFactory {

    // Here go all the class constants, that aren't public
    private static final String SYNC_CHANNEL_OPTIONS_WS_URL = "wsURL";
    private static final String SYNC_CHANNEL_TYPE_PUBNUB = "pubnub";
    private static final String SYNC_CHANNEL_TYPE_GOOGLE_CAST = "google_cast";
    private static final String SYNC_CHANNEL_TYPE_LOCAL = "local";
    private static final String SYNC_CHANNEL_TYPE_SENDER_TEST = "sender_test";
    private static final String SYNC_CHANNEL_TYPE_SAMSUNG_WEBSOCKET = "samsung_websocket";
    private static final String SYNC_CHANNEL_TYPE_DUAL_PREFERRED = "dual_preferred";

    // Here go all public methods
    public static BaseChannel create(@NonNull SyncChannelConfig channelConfig) {
        // Wrapping from inner to outer: transport, then ConnectionRecoveryExtension for
        // samsung_websocket only, then one sender check, then DuplicateCheckExtension,
        // SendDelayExtension and SenderSessionExtension. The object returned is the
        // SenderSessionExtension. The recovery wrapper depends on the configured type, so it is
        // added even when a Samsung config fell back to a Pubnub transport.
        BaseChannel channel = createChannel(channelConfig);

        if (channelConfig.getChannelType().equals(SYNC_CHANNEL_TYPE_SAMSUNG_WEBSOCKET)) {
            channel = new ConnectionRecoveryExtension(channel);
        }

        // sender_test configs get SenderTesterCheckExtension instead of SenderCheckExtension.
        if (channelConfig.getChannelType().equals(SYNC_CHANNEL_TYPE_SENDER_TEST)) {
            channel = new SenderTesterCheckExtension(channel);
        } else {
            channel = new SenderCheckExtension(channel);
        }

        channel = new DuplicateCheckExtension(channel);

        channel = new SendDelayExtension(channel);

        channel = new SenderSessionExtension(channel);

        return channel;
    }

    // Here go the private methods that are needed for the implementation of the public methods of the class
    private static BaseChannel createChannel (@NonNull SyncChannelConfig channelConfig) {

        BaseChannel channel = null;
        // A Java switch on a null string throws NullPointerException. local, sender_test, an
        // invalid samsung_websocket and every unlisted type, including dual_redundant, all produce
        // a PubnubChannel.
        switch (channelConfig.getChannelType()) {
            case SYNC_CHANNEL_TYPE_GOOGLE_CAST:
                channel = createGoogleCastChannel(channelConfig);
                break;

            case SYNC_CHANNEL_TYPE_LOCAL:
                channel = createLocalChannel(channelConfig);
                break;

            case SYNC_CHANNEL_TYPE_PUBNUB:
                channel = createPubnubChannel(channelConfig);
                break;

            case SYNC_CHANNEL_TYPE_DUAL_PREFERRED:
                channel = createDualPreferredChannel(channelConfig);
                break;

            case SYNC_CHANNEL_TYPE_SENDER_TEST:
                channel = createPubnubChannel(channelConfig);
                break;

            case SYNC_CHANNEL_TYPE_SAMSUNG_WEBSOCKET:
                if (isSamsungWebSocketChannelConfigValid(channelConfig)) {
                    channel = createSamsungWebSocketChannel(channelConfig);
                } else {
                    channel = createPubnubChannel(channelConfig);
                }
                break;

            default:
                channel = createPubnubChannel(channelConfig);
        }

        return channel;
    }

    /**
     * Sub-channels keep the order of the config list, and DualPreferredChannel treats the first as
     * its priority channel. An empty list still yields a DualPreferredChannel with no
     * sub-channels.
     */
    private static BaseChannel createDualPreferredChannel(@NonNull SyncChannelConfig channelConfig) {

        List<SyncChannelConfig> channels = SyncChannelConfigFactory.getDualChannelsConfig(channelConfig);

        List<BaseChannel> baseChannels = new ArrayList<>();
        for (SyncChannelConfig _channelConfig : channels) {
            baseChannels.add(SyncChannelFactory.create(_channelConfig));
        }

        return new DualPreferredChannel(baseChannels.toArray(new BaseChannel[baseChannels.size()]));
    }

    /**
     * Passes the channel id, which createGoogleCastChannelConfig sets to the custom Cast namespace
     * constant.
     */
    private static GCCustomChannel createGoogleCastChannel (@NonNull SyncChannelConfig channelConfig) {
        return new GCCustomChannel(channelConfig.getChannelId());
    }

    private static BaseChannel createLocalChannel (@NonNull SyncChannelConfig channelConfig) {
        return createPubnubChannel(channelConfig);
    }

    private static PubnubChannel createPubnubChannel (@NonNull SyncChannelConfig channelConfig) {
        return new PubnubChannel(channelConfig.getChannelId());
    }

    private static SamsungWebSocketChannel createSamsungWebSocketChannel(@NonNull SyncChannelConfig channelConfig) {
        // The wsURL is used as already enriched; no placeholders are resolved here.
        String url = (String) channelConfig.getOptions().get(SYNC_CHANNEL_OPTIONS_WS_URL);
        SamsungWebSocketOptions websocketOptions = new SamsungWebSocketOptions(url);
        return new SamsungWebSocketChannel(channelConfig.getChannelId(), websocketOptions);
    }

    /**
     * Valid only when wsURL is non-null and non-empty. enrichWSURL stores "" when no base URL is
     * available, which sends such a config to the Pubnub fallback.
     */
    private static boolean isSamsungWebSocketChannelConfigValid(@NonNull SyncChannelConfig channelConfig) {
       String url = (String) channelConfig.getOptions().get(SYNC_CHANNEL_OPTIONS_WS_URL);
       return !TextUtils.isEmpty(url);
    }
}
