/*
 * Models a Samsung MSF service found on the network, keeping its sid and service URL beside the
 * inherited SSDP fields. The three-argument constructor uses the sid as the service UUID and the
 * IP as the internal map id. toJson and readJson carry sid and serviceUrl under the "sid" and
 * "serviceURL" keys, after the parent's own fields. matches compares type, UUID, URL and IP,
 * ignoring case. getConnectionType tells TVs apart from other Samsung devices by model number.
 */
package tv.belsario.discovery.instance;

import org.json.JSONObject;

import tv.belsario.device.filter.DeviceType;
import tv.belsario.utils.Logger;

/**
 * Model class representing a Samsung MSF instance
 *
 */
public class SamsungMsfInstance extends SsdpInstance
{
    public static final String logTag = "c";

    private static final String sidKey        = "sid";
    private static final String serviceUrlKey = "serviceURL";

    public String sid;
    public String serviceUrl;

    public SamsungMsfInstance() {
        // The default instance has a null internal IP and UNKNOWN_VALUE for sid, service UUID and
        // URL.
        this(UNKNOWN_VALUE, null, UNKNOWN_VALUE);
    }

    @Override
    public String summary() {
        String summary = super.summary();
        return summary + " " + sid + " " + serviceUrl;
    }

    @Override
    public DeviceType getConnectionType() {
        Logger.v(logTag, "Modelnumber = "+modelNumber);

        // modelNumber must be non-null. Example: "14xyz", or "Linux..." in any case, yields
        // SAMSUNG_TV, while "15abc" yields SAMSUNG_OTHER.
        if (modelNumber.startsWith("14") || modelNumber.toLowerCase().startsWith("linux")) {
            return  DeviceType.SAMSUNG_TV;
        }
        return DeviceType.SAMSUNG_OTHER;
    }

    public SamsungMsfInstance(String fs, String ia,String su) {
        super();
        serviceUuid = fs;
        serviceType = ServiceType.SAMSUNG_MSF;
        internalIp = ia;
        // The map id is copied from the IP once, at construction, so a later change to internalIp
        // does not update it.
        internalMapId = internalIp;
        sid         = fs;
        serviceUrl  = su;
    }

    @Override
    public void readJson(JSONObject jsonObj) {
        super.readJson(jsonObj);
        try {
            // Both keys are read in a single try, so a missing sid also leaves serviceUrl
            // unchanged. The failure is only logged.
            this.sid        = jsonObj.getString(sidKey);
            this.serviceUrl = jsonObj.getString(serviceUrlKey);
        } catch (Exception e) {
            Logger.w(logTag, "Could not convert JSON to SSDPInstance");
        }
    }

    public SamsungMsfInstance(SamsungMsfInstance instance) {
        // Builds the copy by running the parent's copyFrom and then this class's copyFrom on the
        // new instance.
        copyFrom(instance);
    }

    public void copyFrom(SamsungMsfInstance instance) {
        super.copyFrom(instance);
        this.sid        = instance.sid;
        this.serviceUrl = instance.serviceUrl;
    }

    public boolean matches(SamsungMsfInstance smInst) {
        // This instance's four compared fields must be non-null. A null field on smInst simply
        // fails the match.
        boolean isMatch = (serviceType == smInst.serviceType
                && serviceUuid.equalsIgnoreCase(smInst.serviceUuid)
                && serviceUrl.equalsIgnoreCase(smInst.serviceUrl)
                && internalIp.equalsIgnoreCase(smInst.internalIp));
        return isMatch;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObj = super.toJson();
        try {
            // These keys are added after the parent's keys. If a put fails, it is logged and the
            // partly filled object is still returned.
            jsonObj.put(sidKey,  sid);
            jsonObj.put(serviceUrlKey,  serviceUrl);
        } catch (Exception e) {
            Logger.w(logTag, "Could not convert SSDPInstance to JSON");
        }
        return jsonObj;
    }

    @Override
    public String toDetailedString() {
        StringBuilder strbuf = new StringBuilder();
        strbuf.append(super.toDetailedString());
        strbuf.append("\n[SID            ] ").append(sid);
        strbuf.append("\n[IP             ] ").append(internalIp);
        strbuf.append("\n[URL            ] ").append(serviceUrl);
        strbuf.append("\n-----------------");
        return strbuf.toString();
    }

    /**
     * Returns the URL of the service without the protocol scheme
     */
    public String getBareServiceUrl(){
        Logger.d(logTag, "service URL = "+this.serviceUrl);
        if (this.serviceUrl != null) {
            String url = this.serviceUrl.replace("http://", "");
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            Logger.v(logTag, "service URL without scheme = "+url);
            return url;
        }
        // A null URL gives the empty string.
        return "";
    }

    @Override
    public String formatTableRow() {

        // Each column is cut to its width so rows stay aligned, except serviceUrl, which is padded
        // but never cut. Every field that gets cut must be non-null.
        return String.format("%-3s %-20s %-15s %-20s %-20s %-15s %-15s %-15s %-15s %-15s %-15s\n",
                this.instanceState.getLabel(),
                friendlyName.substring(0, Math.min(friendlyName.length(), 20)),
                serviceType.toString().substring(0, Math.min(serviceType.toString().length(), 15)),
                manufacturer.substring(0, Math.min(manufacturer.length(), 20)),
                modelName.substring(0, Math.min(modelName.length(), 20)),
                modelNumber.substring(0, Math.min(modelNumber.length(), 15)),
                internalIp.substring(0, Math.min(internalIp.length(), 15)),
                storageMapId.substring(0, Math.min(storageMapId.length(), 15)),
                internalMapId.substring(0, Math.min(internalMapId.length(), 15)),
                serviceUuid.substring(0, Math.min(serviceUuid.length(), 15)),
                serviceUrl);
    }
}
