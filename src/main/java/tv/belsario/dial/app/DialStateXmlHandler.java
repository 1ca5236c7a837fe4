/*
 * SAX handler for a DIAL app-status document. It collects the text of the name and state elements,
 * records whether the name matches the expected app ignoring case, and turns the state text into
 * an AppState. The results sit in public fields that the caller reads after parsing, and closing
 * the state element stops the parse by throwing a success exception.
 */
package tv.belsario.dial.app;

import android.text.TextUtils;

import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tv.belsario.devices.protocols.dial.state.AppState;
import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Logger;

public class DialStateXmlHandler extends DefaultHandler {

    public static String TAG = "tv.belsario.d.a.b.b.b";

    private StringBuilder nameBuilder;
    private StringBuilder stateBuilder;

    private boolean inName = false;
    private boolean inState = false;

    public String appName;

    /**
     * These stay false and INVALID unless matching elements are seen. stateValue is set only for
     * an INSTALLABLE state.
     */
    public Boolean appFound = false;
    public AppState appState = AppState.INVALID;
    public String stateValue = null;

    public DialStateXmlHandler(String appName) {
        super();
        this.appName = appName;

        nameBuilder = new StringBuilder();
        stateBuilder = new StringBuilder();
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes attrs)
            throws SAXException {
        // Matches the local name or the qualified name, ignoring case, so both prefixed and
        // unprefixed elements start collecting text.
        if ((!TextUtils.isEmpty(localName) && localName.equalsIgnoreCase("name"))
                || (!TextUtils.isEmpty(qName) && qName.equalsIgnoreCase("name"))) {
            inName = true;
        } else if ((!TextUtils.isEmpty(localName) && localName.equalsIgnoreCase("state"))
                || (!TextUtils.isEmpty(qName) && qName.equalsIgnoreCase("state"))) {
            inState = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (localName.equalsIgnoreCase("name")) {
            if (inName) {
                inName = false;
                Logger.v(TAG, "Name = " + nameBuilder.toString());
                // The comparison ignores case, so a document naming foo matches an app named Foo.
                if (nameBuilder.toString().equalsIgnoreCase(appName)) {
                    appFound = true;
                }
            }
        }
        // State has now been found. Our work here is done.
        else if (localName.equalsIgnoreCase("state")) {
            // The interruption is thrown even when no state text was collected, so parsing stops
            // at the first closing state element.
            if (inState) {
                inState = false;
                appState = parseState(stateBuilder.toString());
                Logger.v(TAG, "State = " + stateBuilder.toString() + " " + appState.toString());
            }
            // Stop reading the XML response; we have what we need.
            throw new AsyncXMLHttpResponseHandler.SAXParserSuccessInterruptionException();
        }
    }

    /**
     * Takes the part before the first '=', upper-cases it with Locale.US and maps it by enum name.
     * For example, running gives RUNNING, and installable=X gives INSTALLABLE with stateValue X. A
     * name with no matching constant makes valueOf throw IllegalArgumentException.
     */
    public AppState parseState(String stateString) {
        AppState state = null;

        String[] components = stateString.split("=");
        state = AppState.valueOf(components[0].toUpperCase(Locale.US));

        if (state == AppState.INSTALLABLE) {
            String store = components[1];
            if (store != null) {
                stateValue = store;
            }
        }

        return state;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {

        StringBuilder builder = null;

        // Text can arrive in several chunks, so each chunk is appended. If both flags are set, the
        // name builder takes the text.
        if (inName) {
            builder = nameBuilder;
        } else if (inState) {
            builder = stateBuilder;
        }
        if (builder != null) {
            builder.append(ch, start, length);
        }
    }
}
