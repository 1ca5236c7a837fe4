/*
 * Describes a test-namespace sync message that carries a BelsarioError and turns it into a JSON
 * object with "method" and "description" keys; the caller assigns the public error field before
 * calling encodeError.
 */
package tv.belsario.sync.message;

import org.json.JSONObject;

import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Test message that reports a BelsarioError; encodeError() never throws and yields empty strings
 * when error is null.
 */
public class SenderTestGetVideoInfoMessage extends VideoInfoMessage {

    private static final String LOG_TAG = "VZBSyncMessageGetVideoInfo";

    public BelsarioError error;

    public SenderTestGetVideoInfoMessage(){
        super();

        // Replaces the placeholder namespace and name set by the superclass constructor.
        mNamespace = "test";
        mName = "test_get_video_info";
    }

    public JSONObject encodeError() {

        JSONObject jsonObject = new JSONObject();

        try {
            String errorStr = error != null ? error.getError() : "";
            jsonObject.put("method", errorStr);
            String desc = error != null ? error.getMessage() : "";
            jsonObject.put("description", desc);
        } catch (Exception e){
            // Any exception is only logged, so the returned object may lack keys that were not yet
            // put.
            Logger.e(LOG_TAG, e.getLocalizedMessage());
        }

        return jsonObject;
    }
}
