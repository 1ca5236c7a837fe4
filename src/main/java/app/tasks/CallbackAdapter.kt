/*
 * Wraps a single source object so that it can serve as any of several callbacks: a colour-space
 * transfer function, a player listener event, a subtitle cue consumer, a route controller callback
 * or a user value callback. Each override casts source to the type its own interface needs. An
 * instance therefore works only through the interface that matches the object it was built with.
 * Calling any other interface fails with a ClassCastException.
 */
package app.tasks

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.compose.ui.graphics.colorspace.response
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderService
import com.braze.BrazeUser
import com.braze.events.IValueCallback
import com.braze.ui.UserJavascriptInterfaceBase
import com.google.common.collect.ImmutableList

class CallbackAdapter(
    val source: Any
) : ListenerSet.Event<Any>, DoubleFunction, Consumer<Any>, MediaRouteProvider.DynamicGroupRouteController.d,
    IValueCallback<Any> {
    /**
     * Evaluates the transfer response at v using all seven values held by the TransferParameters
     * source: a through f and gamma.
     */
    override fun invoke(v: Double): Double {
        val parameters = source as TransferParameters
        return response(
            v, parameters.a, parameters.b, parameters.c, parameters.d, parameters.e, parameters.f, parameters.gamma
        )
    }

    /**
     * Sends the loading flag from the PlayerState source through both onLoadingChanged and
     * onIsLoadingChanged, so a listener that overrides either one receives it.
     */
    override fun invoke(listener: Any?) {
        val currentState = source as PlayerState
        (listener as Player.Listener).onLoadingChanged(currentState.isLoading)
        listener.onIsLoadingChanged(currentState.isLoading)
    }

    /**
     * Encodes the cue batch together with its duration and wraps it with its start time into a
     * sample. It appends the sample to the extractor's d list before deciding whether to forward
     * it, so the sample is stored even when it is not passed on.
     */
    override fun accept(consumer: Any?) {
        val timing = consumer as CuesWithTiming
        val extractor = source as SubtitleExtractor
        val startTimeUs = timing.startTimeUs
        val cues: ImmutableList<Cue> = timing.cues
        val durationUs = timing.durationUs
        val encoded = extractor.b.encode(cues, durationUs)
        val sample = SubtitleExtractor.a_2(startTimeUs, encoded)
        extractor.d.add(sample)
        // A limit of C.TIME_UNSET means no bound is set, so every sample passes. Otherwise the
        // check is inclusive: with a limit of 1000, a sample ending at 1000 is forwarded and one
        // ending at 999 is not.
        val minStartTimeUs = extractor.k
        // Samples are handed on at once unless they end before the current limit
        if (minStartTimeUs == C.TIME_UNSET || timing.endTimeUs >= minStartTimeUs) {
            extractor.a(sample)
        }
    }

    /**
     * Forwards the controller, descriptor and collection unchanged to g.g on the source.
     */
    override fun a(
        controller: MediaRouteProvider.DynamicGroupRouteController,
        descriptor: MediaRouteDescriptor,
        collection: Collection<*>
    ) {
        with(source as MediaRouteProviderService.b_2) {
            g.g(controller, descriptor, collection)
        }
    }

    /**
     * Hands the received user and the function held in source to the companion's a helper. A null
     * or non-BrazeUser value fails the cast.
     */
    override fun onSuccess(user: Any?) {
        @Suppress("UNCHECKED_CAST")
        UserJavascriptInterfaceBase.Companion.a(source as Function1<BrazeUser, Unit>, user as BrazeUser)
    }
}
