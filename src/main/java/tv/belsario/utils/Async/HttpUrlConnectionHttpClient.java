package tv.belsario.utils.Async;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONObject;

import tv.belsario.utils.Logger;

/**
 * Implements IHttpClient over HttpURLConnection. Each request runs on a background thread through
 * AsyncManager, and the handler's outcome callbacks run on the UI thread. A fresh connection is
 * opened for every call, and nothing is shared between requests.
 */
public class HttpUrlConnectionHttpClient implements IHttpClient {

    private static final String LOG_TAG = "HttpUrlConnectionHttpClient";

    @VisibleForTesting
    static final String DELETE = "DELETE";
    @VisibleForTesting
    static final int DEFAULT_CONNECTION_TIMEOUT = 5000;
    @VisibleForTesting
    static final String GET = "GET";
    @VisibleForTesting
    static final String HEAD = "HEAD";
    @VisibleForTesting
    static final int LONG_READ_TIMEOUT = 40000;
    @VisibleForTesting
    static final String OPTIONS = "OPTIONS";
    @VisibleForTesting
    static final String POST = "POST";
    @VisibleForTesting
    static final String PUT = "PUT";
    @VisibleForTesting
    static final int SHORT_READ_TIMEOUT = 5000;
    @VisibleForTesting
    static final String TRACE = "TRACE";

    /**
     * Encodes the request body into a string.
     *
     * @param jsonBody The JSON body of the request.
     *
     * @return The encoded request body.
     */
    @Nullable
    private String encodeRequestBody(@Nullable JSONObject jsonBody) {
        // A null JSONObject gives a null body, so no bytes are written.
        return jsonBody != null ? jsonBody.toString() : null;
    }

    /**
     * Encodes the request body into a string.
     *
     * @param parameters The parameters of the request.
     *
     * @return The encoded request body.
     */
    @Nullable
    private String encodeRequestBody(@Nullable Map<String, String> parameters) {
        Uri requestBodyUri = null;
        if (parameters != null) {
            Uri.Builder uriBuilder = new Uri.Builder();
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                uriBuilder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
            requestBodyUri = uriBuilder.build();
        }
        // Keys and values are percent-encoded, and pairs are joined in the map's iteration order.
        // For example, {a="1 2", b="x"} gives "a=1%202&b=x". A null map gives a null body.
        return requestBodyUri != null ? requestBodyUri.getEncodedQuery() : null;
    }

    /**
     * Executes a request with a request body on a new background thread.
     *
     * @param requestUrl
     *            The request url.
     * @param requestHttpMethod
     *            The HTTP method of the request.
     * @param requestHeaders
     *            The request headers.
     * @param requestBody
     *            The request body.
     * @param asyncHttpResponseHandler
     *            The interface to process the HTTP response.
     *
     * @return {@link Future<?>}
     */
    @NonNull
    private Future<?> execute(@NonNull final String requestUrl, @NonNull final String requestHttpMethod,
                               @Nullable final Map<String, String> requestHeaders, @Nullable final String requestBody,
                               @Nullable final IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        // A read timeout of 0 means HttpURLConnection waits indefinitely for data. This applies to
        // delete, put, post, postJSON, postText, postXML and the four-argument putJSON.
        return execute(requestUrl, requestHttpMethod, requestHeaders, requestBody, asyncHttpResponseHandler,
                0);
    }

    /**
     * Executes a request with a request body on a new background thread.
     *
     * @param requestUrl
     *            The request url.
     * @param requestHttpMethod
     *            The HTTP method of the request.
     * @param requestHeaders
     *            The request headers.
     * @param requestBody
     *            The request body.
     * @param asyncHttpResponseHandler
     *            The interface to process the HTTP response.
     * @param readTimeout
     *            The timeout for obtaining a readable/closable InputStream to the server
     *
     * @return {@link Future<?>}
     */
    @NonNull
    private Future<?> execute(@NonNull final String requestUrl, @NonNull final String requestHttpMethod,
                               @Nullable final Map<String, String> requestHeaders, @Nullable final String requestBody,
                               @Nullable final IAsyncHttpResponseHandler asyncHttpResponseHandler, final int readTimeout) {
        // The connect timeout is always 5000 ms here. Only the public execute overloads take
        // another value.
        return execute(requestUrl, requestHttpMethod, requestHeaders, requestBody, asyncHttpResponseHandler,
                readTimeout, DEFAULT_CONNECTION_TIMEOUT);
    }

    /**
     * Calls {@link IAsyncHttpResponseHandler#sendFailureMessage} or
     * {@link IAsyncHttpResponseHandler#sendSuccessMessage} on the UI thread according to the
     * response code and exception.
     *
     * @param responseCode
     *            The response status code of the HTTP response. {@code -1} if the
     *            response code could not be obtained.
     * @param responseHeaders
     *            The response headers. {@code null} if they could not be obtained.
     * @param responseBody
     *            The byte[] output of {@link IAsyncHttpResponseHandler#processResponseBody}
     *            via a {@link InputStream} from the server.
     * @param exception
     *            Any {@link Throwable} that occurred during {@link #execute}.
     * @param asyncHttpResponseHandler
     *            The interface to process the HTTP response.
     */
    private void handleResponse(int responseCode, @Nullable Header[] responseHeaders, @Nullable byte[] responseBody,
                                 @Nullable Throwable exception, @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Send the request outcome back to the handler via the UI thread
        final int finalResponseCode = responseCode;
        // The anonymous Runnable can capture only final (or effectively final) locals, hence these
        // copies.
        final Header[] finalResponseHeaders = responseHeaders;
        final byte[] finalResponseBody = responseBody;
        final Throwable finalException = exception;
        final IAsyncHttpResponseHandler finalAsyncHttpResponseHandler = asyncHttpResponseHandler;

        // Both callbacks are posted to the UI thread. With a null handler the request is still
        // sent and logged, but its outcome is dropped.
        AsyncManager.runOnUI(new Runnable() {

            @Override
            public void run() {

                if (finalAsyncHttpResponseHandler != null) {
                    // Any thrown exception, and every status of 300 or above (including 3xx
                    // redirects that were not followed), count as failure. A code of -1 reaches
                    // this point only together with a non-null exception. For example, a 404 goes
                    // to sendFailureMessage with the error body bytes, and a 204 goes to
                    // sendSuccessMessage.
                    if (finalException != null || finalResponseCode >= 300) {
                        finalAsyncHttpResponseHandler.sendFailureMessage(finalResponseCode, finalResponseHeaders,
                                finalResponseBody, finalException);
                    } else {
                        finalAsyncHttpResponseHandler.sendSuccessMessage(finalResponseCode, finalResponseHeaders,
                                finalResponseBody);
                    }
                }

            }

        });

    }

    /**
     * Logs the request, response and any thrown {@link Exception}.
     *
     * @param requestUrl
     *            The request url.
     * @param requestHttpMethod
     *            The HTTP method of the request.
     * @param requestHeaders
     *            The request headers.
     * @param requestBody
     *            The request body.
     * @param responseCode
     *            The response status code of the HTTP response.
     * @param responseHeaders
     *            The response headers.
     * @param responseLength
     *            The response content length in bytes.
     * @param responseBody
     *            The output of {@link IAsyncHttpResponseHandler#processResponseBody}
     *            via a {@link InputStream} from the server.
     * @param exception
     *            Any {@link Throwable} that occurred during {@link #execute}.
     */
    private void logRequest(@NonNull String requestUrl, @NonNull String requestHttpMethod,
                             @Nullable Map<String, String> requestHeaders, @Nullable String requestBody, int responseCode,
                             Header[] responseHeaders, int responseLength, byte[] responseBody, Throwable exception) {
        StringBuilder debugMsgBuilder = new StringBuilder();

        String responseBodyAsString = null;
        try {
            // A null responseBody (no handler, or an early exception) throws here. The exception
            // is swallowed, and the log shows "null".
            responseBodyAsString = new String(responseBody, "UTF-8");
        } catch (Exception e) {
            // Do nothing. It is just for debug purposes
        }
        // Only the message is logged, not the stack trace. It may itself be null.
        String exceptionAsString = exception != null ? exception.getMessage() : null;
        // Returns a fixed-size list whose order corresponds to the order of the elements in the array
        List<Header> headersAsList = responseHeaders != null ? Arrays.asList(responseHeaders) : null;
        headersAsList = headersAsList != null ? new ArrayList<Header>(headersAsList) : headersAsList;
        debugMsgBuilder
                .append("-----------------------------------------").append("\n")
                .append("Request URL:      ").append(requestUrl).append("\n")
                .append("Request Method:   ").append(requestHttpMethod).append("\n")
                .append("Request Headers:  ").append(requestHeaders).append("\n")
                .append("Request Body:     ").append(requestBody).append("\n")
                .append("Response Code:    ").append(responseCode).append("\n")
                .append("Response Headers: ").append(headersAsList).append("\n")
                .append("Response Length:  ").append(responseLength).append("\n")
                .append("Response:         ").append(responseBodyAsString).append("\n")
                .append("Exception:        ").append(exceptionAsString).append("\n");
        // This logs at verbose level on every request, including full request and response bodies
        // and headers.
        Logger.v(LOG_TAG, debugMsgBuilder.toString());
    }

    /**
     * Sets the request method of {@code httpURLConnection}. Output is enabled for
     * {@code POST} and {@code PUT} requests.
     *
     * @param httpURLConnection The connection instance that the request method will be set.
     * @param requestHttpMethod The HTTP method of the request.
     *
     * @throws ProtocolException if the request method cannot be set.
     */
    private void setRequestMethod(@NonNull HttpURLConnection httpURLConnection, @NonNull String requestHttpMethod)
            throws ProtocolException {
        httpURLConnection.setRequestMethod(requestHttpMethod);
        // Only POST and PUT enable output. A non-null body with any other method makes
        // getOutputStream throw ProtocolException. The other methods here always pass a null body.
        if (POST.equals(requestHttpMethod) || PUT.equals(requestHttpMethod)) {
            httpURLConnection.setDoOutput(true);
        }
    }

    /**
     * Sets the request headers of {@code httpURLConnection}.
     *
     * @param httpURLConnection The connection instance that the headers will be added.
     * @param requestHeaders The requestHeaders to add.
     */
    private void setRequestHeaders(@NonNull HttpURLConnection httpURLConnection,
                                    @Nullable Map<String, String> requestHeaders) {
        if (requestHeaders != null) {
            for (Map.Entry<String, String> requestHeader : requestHeaders.entrySet()) {
                // A header whose key repeats one already set replaces it. Iteration order follows
                // the map.
                httpURLConnection.setRequestProperty(requestHeader.getKey(), requestHeader.getValue());
            }
        }
    }

    /**
     * Gets the response body stream of the {@code httpURLConnection}. {@code null} may be returned by
     * some implementations of HttpURLConnection.getErrorStream.
     *
     * @param httpURLConnection The connection instance that the response is based on.
     * @return The response body stream.
     *
     * @throws IOException
     */
    private InputStream getResponseBodyStream(@NonNull HttpURLConnection httpURLConnection) throws IOException {
        // Get an InputStream instance with the response body
        boolean statusCodeIsOK = httpURLConnection.getResponseCode() < 300;
        return statusCodeIsOK ? httpURLConnection.getInputStream() : httpURLConnection.getErrorStream();
    }

    /**
     * Sets the request body of {@code httpURLConnection}.
     *
     * @param httpURLConnection The connection instance that the request body.
     * @param requestBody The request body.
     *
     * @throws IOException
     */
    private void setRequestBody(@NonNull HttpURLConnection httpURLConnection, @Nullable String requestBody)
            throws IOException {
        // A null body writes nothing. For POST and PUT the request is then sent without a body,
        // even though output was enabled.
        if (requestBody != null) {
            // Convert entity body to sequence of raw UTF-8 bytes
            byte[] requestBodyBytes = requestBody.getBytes("UTF-8");
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(requestBodyBytes);
            // Closing the output stream finishes the body before getResponseCode is called.
            outputStream.close();
        }
    }

    // IHttpClient Implementation

    @Override
    public Future<?> delete(@NonNull String requestUrl, @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        // The two-argument shortcuts below pass null headers to the full overloads.
        return delete(requestUrl, null, asyncHttpResponseHandler);
    }

    @Override
    public Future<?> get(@NonNull String requestUrl, @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        return get(requestUrl, null, asyncHttpResponseHandler);
    }

    @Override
    public Future<?> getFast(@NonNull String requestUrl, @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        return getFast(requestUrl, null, asyncHttpResponseHandler);
    }

    @Override
    public Future<?> post(@NonNull String requestUrl, @Nullable Map<String, String> requestParameters,
                           @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        return post(requestUrl, null, requestParameters, asyncHttpResponseHandler);
    }

    @Override
    public Future<?> postJSON(@NonNull String requestUrl, @Nullable JSONObject requestParameters,
                               @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        return postJSON(requestUrl, null, requestParameters, asyncHttpResponseHandler);
    }

    @Override
    public Future<?> postText(@NonNull String requestUrl, @Nullable Map<String, String> requestParameters,
                               @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        return postText(requestUrl, null, requestParameters, asyncHttpResponseHandler);
    }

    @Override
    public Future<?> postXML(@NonNull String requestUrl, @Nullable String requestParameters,
                              @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        return postXML(requestUrl, null, requestParameters, asyncHttpResponseHandler);
    }

    @Override
    public Future<?> put(@NonNull String requestUrl, @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        return put(requestUrl, null, asyncHttpResponseHandler);
    }

    @Override
    public Future<?> putJSON(@NonNull String requestUrl, @Nullable JSONObject requestParameters,
                             @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        return putJSON(requestUrl, null, requestParameters, asyncHttpResponseHandler);
    }

    /**
     * Executes a DELETE request with the url and the headers. No request body.
     *
     * @param requestUrl
     *            The request url.
     * @param requestHeaders
     *            The request headers.
     * @param asyncHttpResponseHandler
     *            The interface to process the HTTP response.
     *
     * @return {@link Future<?>}
     */
    @Override
    public Future<?> delete(@NonNull String requestUrl, @Nullable Map<String, String> requestHeaders,
                             @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        return execute(requestUrl, DELETE, requestHeaders, null, asyncHttpResponseHandler);
    }

    /**
     * Executes a GET request with the url and the headers. No request body.
     *
     * @param requestUrl
     *            The request url.
     * @param requestHeaders
     *            The request headers.
     * @param asyncHttpResponseHandler
     *            The interface to process the HTTP response.
     *
     * @return {@link Future<?>}
     */
    @Override
    public Future<?> get(@NonNull String requestUrl, @Nullable Map<String, String> requestHeaders,
                          @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        // get allows up to 40 s between reads, whereas getFast allows 5 s.
        return execute(requestUrl, GET, requestHeaders, null, asyncHttpResponseHandler, LONG_READ_TIMEOUT);
    }

    /**
     * Executes a GET request with the url and the headers. No request body and short (5sec) timeout.
     *
     * @param requestUrl
     *            The request url.
     * @param requestHeaders
     *            The request headers.
     * @param asyncHttpResponseHandler
     *            The interface to process the HTTP response.
     *
     * @return {@link Future<?>}
     */
    @Override
    public Future<?> getFast(@NonNull String requestUrl, @Nullable Map<String, String> requestHeaders,
                          @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Same request as get, but a server that is slow to send data fails after 5 s with a
        // timeout exception.
        return execute(requestUrl, GET, requestHeaders, null, asyncHttpResponseHandler, SHORT_READ_TIMEOUT);
    }

    /**
     * Executes a POST url-encoded request with the url, the headers and the request parameters.
     *
     * @param requestUrl
     *            The request url.
     * @param requestHeaders
     *            The request headers.
     * @param requestParameters
     *            The request url-encoded parameters.
     * @param asyncHttpResponseHandler
     *            The interface to process the HTTP response.
     *
     * @return {@link Future<?>}
     */
    @Override
    public Future<?> post(@NonNull String requestUrl, @Nullable Map<String, String> requestHeaders,
                           @Nullable Map<String, String> requestParameters,
                           @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Setup the headers with an Accept list and content-type=application/x-www-form-urlencoded
        Map<String, String> urlEncodedHeaders = requestHeaders != null ? new HashMap<String, String>(requestHeaders) :
                new HashMap<String, String>();
        // The map is copied, so the caller's headers are never changed. Accept and Content-Type
        // then replace any caller values stored under these exact keys.
        urlEncodedHeaders.put("Accept",
                "text/html,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
        urlEncodedHeaders.put("Content-Type", "application/x-www-form-urlencoded");

        return execute(requestUrl, POST, urlEncodedHeaders, encodeRequestBody(requestParameters),
                asyncHttpResponseHandler);
    }

    /**
     * Executes a POST json request with the url, the headers and the request parameters.
     *
     * @param requestUrl
     *            The request url.
     * @param requestHeaders
     *            The request headers.
     * @param requestParameters
     *            The request json parameters.
     * @param asyncHttpResponseHandler
     *            The interface to process the HTTP response.
     *
     * @return {@link Future<?>}
     */
    @Override
    public Future<?> postJSON(@NonNull String requestUrl, @Nullable Map<String, String> requestHeaders,
                               @Nullable JSONObject requestParameters,
                               @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Setup the headers with the property content-type=application/json
        Map<String, String> jsonHeaders = requestHeaders != null ? new HashMap<String, String>(requestHeaders) :
                new HashMap<String, String>();
        // Content-Type is replaced only under this exact key. A caller entry spelled with
        // different case stays in the map as a separate entry.
        jsonHeaders.put("Content-Type", "application/json");

        return execute(requestUrl, POST, jsonHeaders, encodeRequestBody(requestParameters), asyncHttpResponseHandler);
    }

    /**
     * Executes a POST text request with the url, the headers and the request parameters.
     *
     * @param requestUrl
     *            The request url.
     * @param requestHeaders
     *            The request headers.
     * @param requestParameters
     *            The request text parameters.
     * @param asyncHttpResponseHandler
     *            The interface to process the HTTP response.
     *
     * @return {@link Future<?>}
     */
    @Override
    public Future<?> postText(@NonNull String requestUrl, @Nullable Map<String, String> requestHeaders,
                               @Nullable Map<String, String> requestParameters,
                               @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Setup the headers with the property content-type=text/plain
        Map<String, String> textHeaders = requestHeaders != null ? new HashMap<String, String>(requestHeaders) :
                new HashMap<String, String>();
        // The body uses the same key=value&... encoding as post. Only Content-Type differs.
        textHeaders.put("Content-Type", "text/plain");

        return execute(requestUrl, POST, textHeaders, encodeRequestBody(requestParameters), asyncHttpResponseHandler);
    }

    /**
     * Executes a POST xml request with the url, the headers and the request parameters.
     *
     * @param requestUrl
     *            The request url.
     * @param requestHeaders
     *            The request headers.
     * @param requestParameters
     *            The request xml parameters.
     * @param asyncHttpResponseHandler
     *            The interface to process the HTTP response.
     *
     * @return {@link Future<?>}
     */
    @Override
    public Future<?> postXML(@NonNull String requestUrl, @Nullable Map<String, String> requestHeaders,
                              @Nullable String requestParameters,
                              @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {

        Map<String, String> xmlHeaders = requestHeaders != null ? new HashMap<String, String>(requestHeaders) :
                new HashMap<String, String>();
        xmlHeaders.put("Content-Type", "text/xml");

        // The XML string is sent as given, encoded as UTF-8 by setRequestBody. A null string sends
        // no body.
        return execute(requestUrl, POST, xmlHeaders, requestParameters, asyncHttpResponseHandler);
    }

    /**
     * Executes a PUT request with the url and the headers. No request body.
     *
     * @param requestUrl
     *            The request url.
     * @param requestHeaders
     *            The request headers.
     * @param asyncHttpResponseHandler
     *            The interface to process the HTTP response.
     *
     * @return {@link Future<?>}
     */
    @Override
    public Future<?> put(@NonNull String requestUrl, @Nullable Map<String, String> requestHeaders,
                          @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        // No body is written, although output is enabled for PUT.
        return execute(requestUrl, PUT, requestHeaders, null, asyncHttpResponseHandler);
    }

    /**
     * Executes a PUT json request with the url, the headers and the request parameters.
     *
     * @param requestUrl
     *            The request url.
     * @param requestHeaders
     *            The request headers.
     * @param requestParameters
     *            The request json parameters.
     * @param asyncHttpResponseHandler
     *            The interface to process the HTTP response.
     *
     * @return {@link Future<?>}
     */
    @Override
    public Future<?> putJSON(@NonNull String requestUrl, @Nullable Map<String, String> requestHeaders,
                             @Nullable JSONObject requestParameters,
                             @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Setup the headers with the property content-type=application/json
        Map<String, String> jsonHeaders = requestHeaders != null ? new HashMap<String, String>(requestHeaders) :
                new HashMap<String, String>();
        jsonHeaders.put("Content-Type", "application/json");

        return execute(requestUrl, PUT, jsonHeaders, encodeRequestBody(requestParameters), asyncHttpResponseHandler);
    }

    @Override
    public Future<?> putJSON(@NonNull String requestUrl, @Nullable JSONObject requestParameters,
                             @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler,
                             final boolean forceToConform) {
        return putJSON(requestUrl, null, requestParameters, asyncHttpResponseHandler, forceToConform);
    }

    @Override
    public Future<?> putJSON(@NonNull String requestUrl, @Nullable Map<String, String> requestHeaders,
                             @Nullable JSONObject requestParameters,
                             @Nullable IAsyncHttpResponseHandler asyncHttpResponseHandler, final boolean forceToConform) {
        // Setup the headers with the property content-type=application/json
        Map<String, String> jsonHeaders = requestHeaders != null ? new HashMap<String, String>(requestHeaders) :
                new HashMap<String, String>();
        jsonHeaders.put("Content-Type", "application/json");

        // Read timeout 0 (no limit) and the default connect timeout are used. forceToConform goes
        // through as the last execute argument.
        return execute(requestUrl, PUT, jsonHeaders, encodeRequestBody(requestParameters), asyncHttpResponseHandler,
                0, DEFAULT_CONNECTION_TIMEOUT, forceToConform);
    }
    
    // Further HttpUrlConnectionHttpClient public API not in IHttpClient
    /**
     * Executes a request with a request body on a new background thread.
     *
     * @param requestUrl
     *            The request url.
     * @param requestHttpMethod
     *            The HTTP method of the request.
     * @param requestHeaders
     *            The request headers.
     * @param requestBody
     *            The request body.
     * @param asyncHttpResponseHandler
     *            The interface to process the HTTP response.
     * @param readTimeout
     *            The timeout for obtaining a readable/closable InputStream to the server
     * @param connectionTimeout
     *            The timeout for connecting to the server
     *
     * @return {@link Future<?>}
     */
    @NonNull
    @VisibleForTesting
    public Future<?> execute(@NonNull final String requestUrl, @NonNull final String requestHttpMethod,
                              @Nullable final Map<String, String> requestHeaders, @Nullable final String requestBody,
                              @Nullable final IAsyncHttpResponseHandler asyncHttpResponseHandler,
                              final int readTimeout, final int connectionTimeout) {
        // Defaults to false for the last flag.
        return execute(requestUrl, requestHttpMethod, requestHeaders, requestBody, asyncHttpResponseHandler,
            readTimeout, connectionTimeout, false);
    }
    
    @NonNull
    @VisibleForTesting
    public Future<?> execute(@NonNull final String requestUrl, @NonNull final String requestHttpMethod,
                              @Nullable final Map<String, String> requestHeaders, @Nullable final String requestBody,
                              @Nullable final IAsyncHttpResponseHandler asyncHttpResponseHandler,
                              final int readTimeout, final int connectionTimeout, final boolean ignoreSSLCertificate) {
        // Steps inside run() keep a fixed order: method, headers, body, then response.
        // setRequestProperty throws IllegalStateException once getOutputStream has connected, so
        // headers must be set before the body is written.
        return AsyncManager.runInBackground(new Runnable() {

            @Override
            public void run() {
                // Connection object should be per request
                HttpURLConnection connection = null;
                // This stays null when there is no handler or an exception occurred before
                // processing.
                byte[] responseBody = null;
                Throwable exception = null;

                int responseCode = -1;
                // This stays -1 on failure. getContentLength also returns -1 when the length is
                // unknown, so handlers must accept -1.
                int responseContentLength = -1;
                Header[] responseHeaders = null;

                try {
                    final URL finalURL = new URL(requestUrl);

                    connection = (HttpURLConnection) finalURL.openConnection();

                    Boolean isSecureConnection = Boolean.FALSE;
                    String urlProtocol = finalURL.getProtocol();
                    if (urlProtocol != null && urlProtocol.equalsIgnoreCase("https")) {
                        isSecureConnection = Boolean.TRUE;
                    }
                    if (isSecureConnection && ignoreSSLCertificate) {
                        AsyncSSLManager.ignoreSSLCertificate(connection);
                    }

                    connection.setConnectTimeout(connectionTimeout);
                    connection.setReadTimeout(readTimeout);

                    setRequestMethod(connection, requestHttpMethod);
                    setRequestHeaders(connection, requestHeaders);
                    setRequestBody(connection, requestBody);

                    // When there is no body, this is the call that sends the request. If an
                    // exception is thrown before this point, responseCode stays at -1.
                    responseCode = connection.getResponseCode();
                    responseHeaders = getResponseHeaders(connection);
                    responseContentLength = connection.getContentLength();
                    // For codes of 300 or above this is the error stream, which may be null.
                    // processResponseBody must therefore accept a null stream.
                    InputStream bodyAsStream = getResponseBodyStream(connection);
                    // Process the HTTP response
                    responseBody = asyncHttpResponseHandler != null ?
                            asyncHttpResponseHandler.processResponseBody(bodyAsStream, responseContentLength) : null;
                } catch (Exception e) {
                    // Only Exception is caught here. A thrown Error skips the logging and
                    // handleResponse below, so the handler is never notified.
                    exception = e;
                } finally {
                    // This runs on success and failure alike. It fetches the body stream a second
                    // time and closes it.
                    closeResponseBodyStream(connection);
                }
                // Logging and handleResponse run after the finally block, so the stream is already
                // closed when the handler's UI callbacks fire.
                logRequest(requestUrl, requestHttpMethod, requestHeaders, requestBody, responseCode,
                        responseHeaders, responseContentLength, responseBody, exception);
                handleResponse(responseCode, responseHeaders, responseBody, exception, asyncHttpResponseHandler);
            }

            private void closeResponseBodyStream(HttpURLConnection connection) {
                // connection is null when new URL or openConnection threw, so there is nothing to
                // close.
                if (connection != null) {
                    InputStream bodyAsStream = null;
                    try {
                        // If the connection failed, getResponseCode inside this call throws again.
                        // That IOException is only logged and must not replace the original
                        // exception.
                        bodyAsStream = getResponseBodyStream(connection);
                    } catch (IOException e) {
                        Logger.w(LOG_TAG, e.getLocalizedMessage());
                    }
                    if (bodyAsStream != null) {
                        try {
                            bodyAsStream.close();
                        } catch (IOException e) {
                            Logger.w(LOG_TAG, e.getLocalizedMessage());
                        }
                    }
                }
            }

        });
    }


    /**
     * Gets the response headers of {@code httpURLConnection}. {@code null} may be returned by some
     * implementations of HttpURLConnection.getHeaderFields().
     *
     * @param httpURLConnection The connection instance that the response is based on.
     * @return The response headers with a non-null name as an array, or {@code null} if the
     * connection has no header fields.
     */
    @Nullable
    private Header[] getResponseHeaders(@NonNull HttpURLConnection httpURLConnection) {
        // The list is created only when getHeaderFields returns a map. The result is therefore
        // null only in that case, and an empty array when no header has a name.
        List<Header> responseHeadersAsList = null;
        Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
        if (headerFields != null) {
            responseHeadersAsList = new ArrayList<Header>();
        }
        if (headerFields != null) {
            for (Map.Entry<String, List<String>> headerAttribute : headerFields.entrySet()) {
                // The header attribute HTTP/1.1 Status can have null key
                if (headerAttribute != null && headerAttribute.getKey() != null) {
                    // All values for one name stay together in a single Header, in the order
                    // HttpURLConnection returned them.
                    Header currentHeader = new Header(headerAttribute.getKey(),
                            headerAttribute.getValue());
                    responseHeadersAsList.add(currentHeader);
                }
            }
        }

        return responseHeadersAsList != null ? responseHeadersAsList.toArray(new Header[responseHeadersAsList.size()]) :
                null;
    }

    @Override
    public Future<?> get(@NonNull String url, @Nullable Map<String, String> headers,
                          @Nullable IAsyncHttpResponseHandler handler, final boolean forceToConform) {
        // Uses the 40 s read timeout like get. forceToConform goes through as the last execute
        // argument.
        return execute(url, GET, headers, null, handler, LONG_READ_TIMEOUT, DEFAULT_CONNECTION_TIMEOUT, forceToConform);
    }
}
