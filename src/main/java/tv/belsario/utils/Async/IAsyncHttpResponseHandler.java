package tv.belsario.utils.Async;

import java.io.IOException;
import java.io.InputStream;

/**
 * Receives the response of a request made through {@link IHttpClient}: the body is read on the
 * request's thread, the result is delivered on the UI thread.
 */
public interface IAsyncHttpResponseHandler {

    /**
     * This runs on the request's thread, before either send method is called with the bytes.
     */
    byte[] processResponseBody(InputStream is, int contentLengthHeader) throws IOException;

    void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody);

    void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
