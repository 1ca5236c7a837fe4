/*
 * Fills an SsdpServiceInstance from a UPnP device description while a SAX parser walks the XML.
 * startElement records the current element and clears the text buffer, characters copies that
 * buffer into the matching field, and endElement clears the element name. Only text directly
 * inside the outermost device element is kept; a depth counter skips embedded devices. Each
 * closing device tag then runs three vendor-specific adjustments that rewrite identifiers or model
 * details from what was read, including the DIAL and ProductCap values the handler keeps for
 * itself.
 */
package tv.belsario.discovery.ssdp;

import androidx.annotation.VisibleForTesting;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.utils.Logger;

/**
 * SAX based parser for UPnP device description.
 */
public class DeviceDescriptionHandler extends DefaultHandler {

    public static String TAG = "d";

    /**
     * Local name of the element whose text is being read; it is null between elements, so
     * whitespace after a closing tag is not stored.
     */
    @VisibleForTesting
    public String elementName = null;

    private SsdpServiceInstance device;

    @VisibleForTesting
    public String dialDeviceId;
    @VisibleForTesting
    public String dialDeviceType;

    @VisibleForTesting
    public String productCap;

    /**
     * True only while the parser is directly inside the outermost device element (depth 1);
     * characters checks it before storing anything.
     */
    boolean inDevice = false;

    /**
     * Count of device elements now open: 1 for the root, 2 inside an embedded device, and so on.
     */
    private int deviceDepth = 0;

    /**
     * Text gathered for the current element, emptied at each element start.
     */
    private final StringBuilder text = new StringBuilder();

    /**
     * The three handler-held values start as "UNKNOWN". applySonyBdpFix treats that as not read,
     * and applySamsungModelFix treats it as not Tizen.
     */
    public DeviceDescriptionHandler(SsdpServiceInstance device) {
        this.device = device;
        this.dialDeviceId = "UNKNOWN";
        this.dialDeviceType = "UNKNOWN";
        this.productCap = "UNKNOWN";
    }

    @Override
    public void startDocument() throws SAXException {

    }

    @Override
    public void endDocument() throws SAXException {

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (!inDevice || elementName == null) {
            return;
        }

        // SAX may split one text node across several characters calls; the chunks are joined so
        // the whole text is kept.
        text.append(ch, start, length);
        // The field is rewritten with the whole text so far on each chunk, so after "Sam" then
        // "sung" the field ends as "Samsung". Names are matched ignoring case, and any other
        // element inside the root device is ignored.
        String value = text.toString();
        if (elementName.equalsIgnoreCase("deviceType")) {
            device.deviceServiceType = value;
        } else if (elementName.equalsIgnoreCase("manufacturer")) {
            device.manufacturer = value;
        } else if (elementName.equalsIgnoreCase("modelName")) {
            device.modelName = value;
        } else if (elementName.equalsIgnoreCase("modelNumber")) {
            device.modelNumber = value;
        } else if (elementName.equalsIgnoreCase("modelDescription")) {
            device.modelDescription = value;
        } else if (elementName.equalsIgnoreCase("friendlyName")) {
            device.friendlyName = value;
        } else if (elementName.equalsIgnoreCase("UDN")) {
            device.alternateUsn = value;
        } else if (elementName.equalsIgnoreCase("serialNumber")) {
            device.serialNumber = value;
        } else if (elementName.equalsIgnoreCase("ProductCap")) {
            this.productCap = value;
        } else if (elementName.equalsIgnoreCase("X_DIALEX_DeviceID")) {
            this.dialDeviceId = value;
        } else if (elementName.equalsIgnoreCase("X_DIALEX_DeviceType")) {
            this.dialDeviceType = value;
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        elementName = localName;
        // Clearing here keeps the previous element's text from being prefixed to this element's
        // text.
        text.setLength(0);
        if (localName.equalsIgnoreCase("device")) {
            // Element values are only recorded while inside the root device element
            deviceDepth++;
            // Example: the root device gives depth 1 and inDevice true; an embedded device inside
            // it gives depth 2 and inDevice false, so its manufacturer or UDN cannot overwrite the
            // root's.
            inDevice = deviceDepth == 1;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // The fixes run at the end of every device element, including nested embedded devices,
        // using the root device's fields read so far.
        if (localName.equalsIgnoreCase("device")) {
            // Record values again only when back inside the root device
            deviceDepth--;
            inDevice = deviceDepth == 1;

            applyVizioAmazonFix();
            applySamsungModelFix();
            applySonyBdpFix();
        }

        // With the name cleared, characters drops any text between a closing tag and the next
        // opening tag.
        elementName = null;
    }

    /**
     * When the manufacturer contains "vizio" or "amazon" in any case, the uuid from
     * device.getUuid() replaces both usn and deviceId. If that uuid is "NONE", both are kept as
     * they were.
     */
    @VisibleForTesting
    public void applyVizioAmazonFix() {
        // for Vizio and Amazon HMs, we use uuid of the device as unique identifier
        if (device.manufacturer.toLowerCase().contains("vizio") || device.manufacturer.toLowerCase().contains("amazon")) {
            String uuid = device.getUuid();
            if (!uuid.equalsIgnoreCase("NONE")) {
                device.usn = uuid;
                device.deviceId = uuid;
            }
        }
    }

    @VisibleForTesting
    public void applySamsungModelFix() {
        if (device.manufacturer.toLowerCase().contains("samsung")) {
            // Example: a ProductCap containing "Tizen" gives "Samsung Tizen TV"; with no
            // ProductCap read it is still "UNKNOWN", which gives "Samsung Orsay TV".
            device.modelDetails = productCap.toLowerCase().contains("tizen") ? "Samsung Tizen TV" : "Samsung Orsay TV";
        }
    }

    /**
     * Logs the values read so far on every call. Then, for a manufacturer containing "sony" whose
     * DIAL device type is BDP_DIAL, it uses the DIAL device id as deviceId and sets the model
     * details. While that id is still "UNKNOWN", nothing changes.
     */
    @VisibleForTesting
    public void applySonyBdpFix() {
        Logger.i(TAG,
                "FN=" + device.friendlyName +
                        " manufacturer=" + device.manufacturer +
                        " serviceURL=" + device.xmlUrl +
                        " SonyDialEX_DIAL=" + dialDeviceId +
                        " SonyDialEX_DeviceType=" + dialDeviceType);

        if (device.manufacturer.toLowerCase().contains("sony") && dialDeviceType.equalsIgnoreCase("BDP_DIAL")) {
            if (!dialDeviceId.equalsIgnoreCase("UNKNOWN")) {
                Logger.i(TAG, "Updating belsarioUniqueID for Sony BDP device to " + dialDeviceId);
                device.deviceId = dialDeviceId;
                device.modelDetails = "Sony Blu-ray Player";
            }
        }
    }

    public String getElementName() {
        return elementName;
    }


    /**
     * Changes where characters routes text; a null name makes characters drop text.
     */
    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    /**
     * Returns the instance passed to the constructor, which the handler fills in place.
     */
    public SsdpServiceInstance getDevice() {
        return device;
    }

    public String getDialDeviceId() {
        return dialDeviceId;
    }

    public void setDialDeviceId(String dialDeviceId) {
        this.dialDeviceId = dialDeviceId;
    }

    public String getDialDeviceType() {
        return dialDeviceType;
    }

    public void setDialDeviceType(String dialDeviceType) {
        this.dialDeviceType = dialDeviceType;
    }

    public String getProductCap() {
        return productCap;
    }

    public void setProductCap(String productCap) {
        this.productCap = productCap;
    }
}
