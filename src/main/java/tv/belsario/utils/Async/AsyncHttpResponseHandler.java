package tv.belsario.utils.Async;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Used to intercept and handle the responses from requests made using
 * {@link AsyncHttp}.
 */
public abstract class AsyncHttpResponseHandler implements IAsyncHttpResponseHandler {

    /**
     * Size of the buffer which is used for processing response with
     * processResponseBody method when no content length is known
     */
    public static int BUFFER_SIZE = 4096;

    /**
     * Default charset used when no charset has been set
     */
    public static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * UTF-8 byte order mark
     */
    public static final String UTF8_BOM = "\uFEFF";

    /**
     * A null charset may be stored through setCharset; getCharset() then falls back to
     * DEFAULT_CHARSET.
     */
    private String responseCharset = DEFAULT_CHARSET;

    /**
     * Returns byte array of response contents
     *
     * @param is                  input stream holding the content being processed
     * @param contentLengthHeader content length header value, if known
     * @return response body or null
     * @throws IOException if reading stream or creating byte array failed
     */
    @Override
    public byte[] processResponseBody(InputStream is, int contentLengthHeader) throws
            IOException {

        // A null stream gives a null body rather than an empty array, so callers must handle null.
        byte[] responseBody = null;
        if (is != null) {
            int contentLength = contentLengthHeader;
            // A missing or non-positive length header falls back to BUFFER_SIZE. The value only
            // sizes the read chunk, so a wrong header never truncates the body. For example, a
            // header of 0 reads in 4096-byte chunks.
            if (contentLength <= 0) {
                contentLength = BUFFER_SIZE;
            }
            BufferedInputStream bufferedStream = new BufferedInputStream(is);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            // The temporary array is as large as the declared length. A 1,000,000-byte header
            // therefore allocates 1,000,000 bytes here, on top of the growing output buffer.
            try {
                // Temporary buffer
                byte[] tmp = new byte[contentLength];
                int readLength = 0;
                // read bytes from stream, and store them in buffer
                while ((readLength = bufferedStream.read(tmp, 0, tmp.length)) != -1) {
                    buffer.write(tmp, 0, readLength);
                }
                responseBody = buffer.toByteArray();
            } catch (OutOfMemoryError e) {
                System.gc();
                throw new IOException("Response to big to fit into available memory");
            }
        }
        return responseBody;
    }

    @Override
    public void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, responseBody);
    }

    /**
     * Fired when a request returns successfully, override to handle in your own code
     *
     * @param statusCode   the status code of the response
     * @param headers      return headers, if any
     * @param responseBody the body of the HTTP response from the server
     */
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    /**
     * Fired when a request fails and needs to be handled, override to handle in your own code
     *
     * @param statusCode   the status code of the response
     * @param headers      return headers, if any
     * @param responseBody the response body, if any
     * @param error        the underlying cause of the failure
     */
    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                   Throwable error);

    /**
     * Never returns null.
     */
    public String getCharset() {
        return responseCharset == null ? DEFAULT_CHARSET : responseCharset;
    }

    public void setCharset(final String charset) {
        this.responseCharset = charset;
    }
}
