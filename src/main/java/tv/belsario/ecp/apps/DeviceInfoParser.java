/*
 * Copies selected device-info fields (wifi-mac, ethernet-mac, serial-number, network-name,
 * advertising-id) onto the SsdpServiceInstance it was built with. startElement records the current
 * element name and clears the text buffer. characters then adds each chunk of text and assigns the
 * trimmed text so far to the matching field. A value split over several callbacks is therefore
 * complete after the last chunk.
 */
package tv.belsario.ecp.apps;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import tv.belsario.discovery.instance.SsdpServiceInstance;

public class DeviceInfoParser extends DefaultHandler {

    private String elementName;

    private final StringBuffer elementText = new StringBuffer();

    private SsdpServiceInstance device;

    public DeviceInfoParser(SsdpServiceInstance pDevice) {
        device = pDevice;
    }


    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) {
        // Clearing the buffer keeps one element's text out of the next element's value.
        elementText.setLength(0);
        if (!TextUtils.isEmpty(qName)) {
            elementName = qName;
        } else if (!TextUtils.isEmpty(localName)) {
            elementName = localName;
        }
    }

    public void characters(char[] ch, int start, int length) {

        StringBuffer text;
        text = new StringBuffer();
        if (length > 0) {
            text.append(ch, start, length);
        }

        elementText.append(text);
        String val = elementText.toString().trim();

        // Whitespace-only text, such as indentation between tags, is skipped and does not
        // overwrite a field.
        if (val.length() > 0) {

            switch (elementName) {
                case "wifi-mac":
                    device.wifiMac = val;
                    break;
                case "ethernet-mac":
                    device.ethMac = val;
                    break;
                case "serial-number":
                    device.serialNumber = val;
                    break;
                case "network-name":
                    device.wifiSsid = val;
                    break;
                case "advertising-id":
                    device.idfa = val;
                    break;
            }
        }
    }
}
