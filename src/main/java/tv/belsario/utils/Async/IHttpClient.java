/*
 * Declares the request methods of the SDK's HTTP client, grouped by verb and body kind: DELETE,
 * GET, POST with a parameter map, JSON, text map or XML string, and PUT with or without JSON. Each
 * form comes first without and then with a map of URL parameters, and three overloads add a
 * trailing boolean. Every method returns a Future for the pending request, so a caller can wait on
 * it or cancel it through the standard Future API, while the result itself goes to the optional
 * handler.
 */
package tv.belsario.utils.Async;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * An asynchronous HTTP client: each call runs on a background thread and reports to its handler.
 */
public interface IHttpClient {

    /**
     * The handler is nullable, so a request can be sent with no one receiving its result.
     */
    Future<?> delete(@NonNull String url, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> get(@NonNull String url, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> getFast(@NonNull String url, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> post(@NonNull String url, @Nullable Map<String, String> params, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> postJSON(@NonNull String url, @Nullable JSONObject bodyJson, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> postText(@NonNull String url, @Nullable Map<String, String> bodyText, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> postXML(@NonNull String url, @Nullable String bodyXML, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> put(@NonNull String url, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> putJSON(@NonNull String url, @Nullable JSONObject bodyJson, @Nullable IAsyncHttpResponseHandler responseHandler);
    /**
     * Overloads from here take a separate nullable map of URL parameters in addition to any body.
     */
    Future<?> delete(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> get(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> getFast(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> post(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable Map<String, String> bodyParams, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> postJSON(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable JSONObject bodyJson, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> postText(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable Map<String, String> bodyText, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> postXML(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable String bodyXML, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> put(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable IAsyncHttpResponseHandler responseHandler);
    Future<?> putJSON(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable JSONObject bodyJson, @Nullable IAsyncHttpResponseHandler responseHandler);
    /**
     * Only GET and PUT JSON have overloads with a trailing boolean, named redirect and
     * dataCompress.
     */
    Future<?> get(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable IAsyncHttpResponseHandler responseHandler, boolean redirect);
    Future<?> putJSON(@NonNull String url, @Nullable JSONObject bodyJson, @Nullable IAsyncHttpResponseHandler responseHandler, boolean dataCompress);
    Future<?> putJSON(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable JSONObject bodyJson, @Nullable IAsyncHttpResponseHandler responseHandler, boolean dataCompress);
}
