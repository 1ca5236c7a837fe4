package tv.belsario.sync.channel.extensions;

import tv.belsario.config.controller.IDUtils;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.SyncMessageHeader;

/**
 * Signs each sent message with this phone (id, sender type and subtype) and drops received ones
 * that this phone sent (a cloud channel echoes them) or that another remote sent: a remote only
 * listens to screens.
 */
public class SenderCheckExtension extends BaseChannelExtension {

    public SenderCheckExtension(BaseChannel channelToExtend) {
        super(channelToExtend);
    }

    @Override
    public void extent() {
    }

    @Override
    public boolean beforeSend(SyncMessage message) {
        SyncMessageHeader header = message.getHeader();
        // Overwrites any sender fields the caller set, so every sent message names this device.
        header.senderID = IDUtils.getMyDeviceID();
        header.senderType = IDUtils.getMySenderType();
        header.ss = IDUtils.getMySenderSubType();
        return true;
    }

    @Override
    public boolean beforeReceive(SyncMessage message) {
        SyncMessageHeader header = message.getHeader();
        // Drops this device's own messages when they are echoed back; a null sender id skips this
        // check.
        if (header.senderID != null && header.senderID.equals(IDUtils.getMyDeviceID())) {
            return false;
        }
        // Drops a matching sender type, compared ignoring case; a null type passes.
        return !IDUtils.getMySenderType().equalsIgnoreCase(header.senderType);
    }
}
