/*
 * Parses a query/apps XML reply and looks for an app element whose id attribute matches the given
 * app id, ignoring case. On a match it sets found and throws the success-interruption exception,
 * which stops the parse at that point. QueryAppAvailableCommand reads found when its response
 * handler reports success.
 */
package tv.belsario.ecp.apps;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Logger;

/** SAX for detecting if app is installed (query/apps) */
public class AppSearchHandler extends DefaultHandler {

    public static String TAG = "tv.belsario.d.a.b.c.a";

    String appId;
    Boolean found = false;

    public AppSearchHandler(String pAppId) {
        appId = pAppId;
    }

    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {
    }


    public void startElement(String namespaceURI, String localName, String
            qName, Attributes attr) throws SAXException {
        // Either localName or qName may carry the element name, depending on how the parser
        // handles namespaces, so both are checked and case is ignored.
        if ((!TextUtils.isEmpty(localName) && localName.equalsIgnoreCase("app"))
                || (!TextUtils.isEmpty(qName) && qName.equalsIgnoreCase("app"))) {
            // An app element with no id attribute returns null here, and equalsIgnoreCase treats
            // null as no match.
            if (appId.equalsIgnoreCase(attr.getValue("id"))) {
                Logger.d(TAG, "Found app with id " + appId);
                found = true;
                // Abort parsing
                throw new AsyncXMLHttpResponseHandler.SAXParserSuccessInterruptionException();
            }
        }
    }

    public void endElement(String uri, String localName, String name)
            throws SAXException {
    }

    public void characters(char ch[], int start, int length) throws
            SAXException {
    }
}
