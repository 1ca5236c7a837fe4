package tv.belsario.sync.message;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Header of a sync message: its id (to drop duplicates), who sent it (id, type, subtype) and when,
 * and what the sender tells about its session.
 */
public class SyncMessageHeader {

    public String msgID;
    public String senderID;
    public String senderType;
    /** Sender subtype. */
    public String ss;
    public JSONObject ssInfo;
    public long timestamp;

    public SyncMessageHeader() {
        // A fresh random id for each header. DuplicateCheckExtension drops repeats by this id, so
        // a resent message must keep its id.
        msgID = UUID.randomUUID().toString();
        timestamp = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        // Shows the first 8 characters of the id, or all of a shorter one; a null type or id
        // prints as "null".
        return String.format("[%s %s/%s]", msgID == null ? "-" : msgID.substring(0, Math.min(8, msgID.length())), senderType, senderID);
    }
}
