/*
 * Uploads a gzip-compressed JSON payload over HTTP and turns the reply into a status code, an
 * optional redirect URL and a server-requested wait time. The same class also acts as a colour
 * transfer function, a player listener event and a task continuation. Because config is untyped
 * and each method casts it, only the method matching the object given at construction is usable.
 * In apply, headers are set, the body is streamed through gzip, connection and encoding failures
 * become synthetic status codes, and only a 200 reply is parsed.
 */
package util.functional.adapters

import app.tasks.PlayerState
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.compose.ui.graphics.colorspace.rcpResponse
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.encoders.EncodingException
import transport.CctBackendConfig
import transport.CctBackendConfig.UploadRequest
import transport.CctBackendConfig.UploadResponse
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class CctHttpUploader(
    val config: Any,
    val readTimeoutMillis: Int
) : Continuation<Any?, Any?>, ListenerSet.Event<Player.Listener>, DoubleFunction,
    Function<UploadRequest, UploadResponse> {

    override fun invoke(that: Double): Double {
        val it = (config as TransferParameters)
        // Passes the input and config's a, b, c, d and gamma to rcpResponse; here config must be
        // TransferParameters.
        return rcpResponse(that, it.a, it.b, it.c, it.d, it.gamma)
    }

    override fun invoke(listener: Player.Listener) {
        // the int constructor argument selects which listener event is dispatched
        when (readTimeoutMillis) {
            // For example, a value of 1 reports play-when-ready and its reason from a PlayerState.
            // Any other value, such as 0, reports repeat mode and needs a SimpleBasePlayer.State.
            1 -> {
                val state = config as PlayerState
                listener.onPlayWhenReadyChanged(state.playWhenReady, state.playWhenReadyChangeReason)
            }
            else -> { listener.onRepeatModeChanged((config as SimpleBasePlayer.State).repeatMode) }
        }
    }

    override fun apply(uploadRequest: UploadRequest): UploadResponse {
        val uploadRequest = uploadRequest
        // The read timeout comes from the backend config, not from this class's readTimeoutMillis
        // field, which only picks the listener event.
        val cct = config as CctBackendConfig
        Logging.i(
            "CctTransportBackend",
            "Making request to: %s",
            uploadRequest.url
        )
        val connection = uploadRequest
            .url
            .openConnection() as HttpURLConnection
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(cct.readTimeoutMillis)
        connection.setDoOutput(true)
        // Automatic redirects are turned off so that 301, 302 and 307 reach the caller with their
        // Location header instead.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // These headers match the gzip-compressed JSON written below and accept a gzip reply.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = uploadRequest.apiKey

        // The key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        try {
            connection
                .outputStream
                .use {
                    // Nesting the use blocks closes the gzip stream first, which writes its
                    // trailer before the connection's output stream closes.
                    GZIPOutputStream(it).use { gzipStream ->
                        cct
                            .encoder
                            .encode(
                                uploadRequest.payload,
                                BufferedWriter(
                                    OutputStreamWriter(
                                        gzipStream
                                    )
                                )
                            )
                    }
                }
        } catch (e: ConnectException) {
            // Connection failures come back as an ordinary 500 response instead of an exception.
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return UploadResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return UploadResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return UploadResponse(400, null, 0L)
        } catch (e: IOException) {
            // Catch order matters: ConnectException and UnknownHostException are IOException
            // subclasses and must come before this clause, or they would be reported as 400.
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return UploadResponse(400, null, 0L)
        }

        // Exceptions thrown while reading the status or the body are outside the try and reach the
        // caller.
        val responseCode = connection.responseCode
        Logging.i(
            "CctTransportBackend",
            "Status Code: %d",
            responseCode
        )
        Logging.d(
            "CctTransportBackend",
            "Content-Type: %s",
            connection.getHeaderField("Content-Type")
        )
        Logging.d(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding")
        )
        // Only these three codes yield a redirect URL; for example, 303 falls through to the
        // non-200 branch.
        if (responseCode == 302 ||
            responseCode == 301 ||
            responseCode == 307
        ) {
            val redirect = connection.getHeaderField("Location")
            return UploadResponse(responseCode, URL(redirect), 0L)
        }

        if (responseCode != 200) {
            // Any other non-200 code, such as 503, returns with no redirect and a zero wait.
            return UploadResponse(responseCode, null, 0L)
        }
        return connection
            .inputStream
            .use {
                val responseStream =
                    if("gzip" == connection.getHeaderField("Content-Encoding"))
                        GZIPInputStream(it)
                    else
                        it

                // Only nextRequestWaitMillis is kept from the parsed reply, together with the
                // status code and no redirect.
                responseStream.use { inputStream ->
                    return@use LogResponse.fromJson(
                        BufferedReader(
                            InputStreamReader(inputStream)
                        )
                    )
                        .let { info -> UploadResponse(responseCode, null, info.nextRequestWaitMillis) }
                }
            }
    }

    override fun then(task: Task<Any?>): Any? {
        val nextTask: Task<Any?>
        // A successful result goes to config as a SuccessContinuation. A failure forwards its
        // exception, and a task with no exception, such as a cancelled one, becomes a cancelled
        // task.
        if (task.isSuccessful) {
            nextTask = (config as SuccessContinuation<Any?, Any?>).then(task.result)
        } else {
            val exception = task.exception
            nextTask = if (exception != null) Tasks.forException(exception) else Tasks.forCanceled()
        }
        return nextTask
    }

}
