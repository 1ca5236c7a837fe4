/*
 * Reads the JSON replies of pairing commands and treats a reply as successful only when
 * STATUS.RESULT equals "SUCCESS", ignoring case.
 */
package tv.belsario.d.a.b.pairing;

import org.json.JSONObject;

public class PairingResponseParser {

    public boolean isSuccess(JSONObject response) {

        if (response != null) {
            JSONObject status = response.optJSONObject("STATUS");
            if (status != null) {
                String result = status.optString("RESULT");
                if ("SUCCESS".equalsIgnoreCase(result)) {
                    return true;
                }
            }
        }

        return false;
    }

    public int getPairingToken(JSONObject response) {

        // An unsuccessful reply, or a missing ITEM or PAIRING_REQ_TOKEN, gives 0, which
        // PairingManager treats as no new token.
        if (!isSuccess(response))
            return 0;

        if (response != null) {
            JSONObject item = response.optJSONObject("ITEM");
            if (item != null) {
                return item.optInt("PAIRING_REQ_TOKEN", 0);
            }
        }

        return 0;
    }

    public String getAuthToken(JSONObject response) {

        // The auth token is read only from successful replies; for any other reply, or when the
        // field is absent, the result is null.
        if (!isSuccess(response))
            return null;

        if (response != null) {
            JSONObject item = response.optJSONObject("ITEM");
            if (item != null) {
                return item.optString("AUTH_TOKEN", null);
            }
        }

        return null;
    }

}
