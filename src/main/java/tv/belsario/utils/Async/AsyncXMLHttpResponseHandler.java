package tv.belsario.utils.Async;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

import tv.belsario.utils.Logger;

/**
 * Used to intercept and handle the responses from requests made using {@link AsyncHttp}: the body
 * is parsed with SAX into the given handler before onSuccess is called.
 */
public abstract class AsyncXMLHttpResponseHandler<T extends DefaultHandler> extends AsyncHttpResponseHandler {

    private static final String LOG_TAG = "AsyncXMLHttpResponseHandler";

    /** Thrown by a handler that has found what it looks for, to stop parsing early. */
    public static class SAXParserSuccessInterruptionException extends SAXException {
        public SAXParserSuccessInterruptionException() {
            super("Parsing stopped: result found");
        }
    }

    private final T handler;

    public AsyncXMLHttpResponseHandler(T handler) {
        this.handler = handler;
    }

    public T getHandler() {
        return handler;
    }

    public abstract void onSuccess(int statusCode, Header[] headers);

    public abstract void onFailure(int statusCode, Header[] headers, Throwable error);

    /**
     * A null body skips parsing and still reports success. A parse error reports failure instead,
     * so exactly one of the two subclass methods runs.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The catch for SAXParserSuccessInterruptionException must stay before catch (Exception).
        // It is a SAXException, and Java rejects a subclass catch placed after its superclass.
        try {
            if (responseBody != null) {
                // A new factory and reader are made for each response, but the handler instance is
                // the same one every time.
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XMLReader reader = factory.newSAXParser().getXMLReader();
                reader.setContentHandler(handler);
                reader.parse(new InputSource(new ByteArrayInputStream(responseBody)));
            }
        } catch (SAXParserSuccessInterruptionException found) {
            // the handler has what it needs
        } catch (Exception e) {
            // Any other exception, whether SAX, I/O or parser setup, becomes onFailure. The return
            // keeps onSuccess from also running.
            Logger.w(LOG_TAG, "Parsing the XML response failed: " + e.getLocalizedMessage());
            onFailure(statusCode, headers, e);
            return;
        }
        // This is reached after a full parse, after an early stop by the handler, or when the body
        // is null.
        onSuccess(statusCode, headers);
    }

    /**
     * The failure body is dropped: only the status, headers and error reach the subclass.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, error);
    }
}
