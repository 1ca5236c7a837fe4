package tv.belsario.sync.channel.extensions;

import tv.belsario.config.controller.IDUtils;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.SyncMessageHeader;

/**
 * For the sender test channel, whose other end is a test tool rather than a screen: signs each sent
 * message with this phone and drops only the received ones that this phone sent.
 */
public class SenderTesterCheckExtension extends BaseChannelExtension {

    public SenderTesterCheckExtension(BaseChannel channelToExtend) {
        super(channelToExtend);
    }

    @Override
    public void extent() {
    }

    @Override
    public boolean beforeSend(SyncMessage message) {
        SyncMessageHeader header = message.getHeader();
        // Signs the message the same way as SenderCheckExtension.
        header.senderID = IDUtils.getMyDeviceID();
        header.senderType = IDUtils.getMySenderType();
        header.ss = IDUtils.getMySenderSubType();
        return true;
    }

    @Override
    public boolean beforeReceive(SyncMessage message) {
        String senderID = message.getHeader().senderID;
        // Unlike SenderCheckExtension, the sender type is not checked, so other remotes and the
        // test tool pass. Only this device's echoes are dropped, and a null sender id passes.
        return senderID == null || !senderID.equals(IDUtils.getMyDeviceID());
    }
}
