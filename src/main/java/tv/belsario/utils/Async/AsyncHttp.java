/*
 * Gives callers one shared HTTP entry point whose request methods all forward unchanged to a
 * wrapped IHttpClient and return that client's Future as is. getInstance lazily builds the shared
 * object around an HttpUrlConnectionHttpClient, while the public constructor lets tests wrap any
 * other IHttpClient. The wrapper holds no request state of its own, so how requests are sent, run
 * and reported to the handler is decided by the wrapped client.
 */
package tv.belsario.utils.Async;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Implements IHttpClient itself, so code typed against the interface can take either this wrapper
 * or a client it wraps.
 */
public class AsyncHttp implements IHttpClient {

    /**
     * Shared instance, set on the first getInstance call and returned by every later one; nothing
     * here replaces it afterwards.
     */
    private static AsyncHttp sInstance;

    /**
     * Fixed at construction; every overridden method below calls the same-named method on it with
     * the same arguments in the same order.
     */
    private final IHttpClient mHttpClient;

    /**
     * Wrapping a test client here does not touch sInstance, so code that calls getInstance still
     * gets the default client. Passing null is accepted but makes every request method throw
     * NullPointerException.
     */
    @VisibleForTesting
    public AsyncHttp(IHttpClient httpClient) {
        mHttpClient = httpClient;
    }

    public static AsyncHttp getInstance() {
        // The first call creates the instance; for example two calls in a row return the same
        // object, and only the first builds an HttpUrlConnectionHttpClient.
        if (sInstance == null) {
            sInstance = new AsyncHttp(new HttpUrlConnectionHttpClient());
        }
        return sInstance;
    }

    /**
     * Nullable arguments such as the handler are forwarded as they are; whether a null handler is
     * allowed is up to the wrapped client.
     */
    @Override
    public Future<?> delete(@NonNull String url, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.delete(url, responseHandler);
    }

    @Override
    public Future<?> get(@NonNull String url, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.get(url, responseHandler);
    }

    @Override
    public Future<?> getFast(@NonNull String url, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.getFast(url, responseHandler);
    }

    @Override
    public Future<?> post(@NonNull String url, @Nullable Map<String, String> params, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.post(url, params, responseHandler);
    }

    @Override
    public Future<?> postJSON(@NonNull String url, @Nullable JSONObject bodyJson, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.postJSON(url, bodyJson, responseHandler);
    }

    @Override
    public Future<?> postText(@NonNull String url, @Nullable Map<String, String> bodyText, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.postText(url, bodyText, responseHandler);
    }

    @Override
    public Future<?> postXML(@NonNull String url, @Nullable String bodyXML, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.postXML(url, bodyXML, responseHandler);
    }

    @Override
    public Future<?> put(@NonNull String url, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.put(url, responseHandler);
    }

    @Override
    public Future<?> putJSON(@NonNull String url, @Nullable JSONObject bodyJson, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.putJSON(url, bodyJson, responseHandler);
    }

    /**
     * From here the overloads add a urlParams map between url and body; each still forwards it
     * without merging or encoding it here.
     */
    @Override
    public Future<?> delete(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.delete(url, urlParams, responseHandler);
    }

    @Override
    public Future<?> get(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.get(url, urlParams, responseHandler);
    }

    @Override
    public Future<?> getFast(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.getFast(url, urlParams, responseHandler);
    }

    @Override
    public Future<?> post(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable Map<String, String> bodyParams, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.post(url, urlParams, bodyParams, responseHandler);
    }

    @Override
    public Future<?> postJSON(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable JSONObject bodyJson, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.postJSON(url, urlParams, bodyJson, responseHandler);
    }

    @Override
    public Future<?> postText(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable Map<String, String> bodyText, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.postText(url, urlParams, bodyText, responseHandler);
    }

    @Override
    public Future<?> postXML(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable String bodyXML, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.postXML(url, urlParams, bodyXML, responseHandler);
    }

    @Override
    public Future<?> put(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.put(url, urlParams, responseHandler);
    }

    @Override
    public Future<?> putJSON(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable JSONObject bodyJson, @Nullable IAsyncHttpResponseHandler responseHandler) {
        return mHttpClient.putJSON(url, urlParams, bodyJson, responseHandler);
    }

    /**
     * The redirect flag is only passed through; whether redirects are followed is left to the
     * wrapped client.
     */
    @Override
    public Future<?> get(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable IAsyncHttpResponseHandler responseHandler, boolean redirect) {
        return mHttpClient.get(url, urlParams, responseHandler, redirect);
    }

    /**
     * The dataCompress flag is passed through unchanged, and nothing here compresses the JSON
     * body.
     */
    @Override
    public Future<?> putJSON(@NonNull String url, @Nullable JSONObject bodyJson, @Nullable IAsyncHttpResponseHandler responseHandler, boolean dataCompress) {
        return mHttpClient.putJSON(url, bodyJson, responseHandler, dataCompress);
    }

    @Override
    public Future<?> putJSON(@NonNull String url, @Nullable Map<String, String> urlParams, @Nullable JSONObject bodyJson, @Nullable IAsyncHttpResponseHandler responseHandler, boolean dataCompress) {
        return mHttpClient.putJSON(url, urlParams, bodyJson, responseHandler, dataCompress);
    }
}
