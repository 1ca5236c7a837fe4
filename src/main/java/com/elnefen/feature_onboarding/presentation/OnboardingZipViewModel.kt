/*
 * Runs the onboarding step where the user either shares their location or types a ZIP code. The
 * screen watches viewState for a loading flag and events for one-shot prompts and navigation.
 * initView asks for location permission. If permission is granted, the device location is fetched
 * and turned into a station-matching event or an error event; if it is denied, only an analytics
 * event is sent. Typed input is checked on its own and yields a next-screen event or an
 * invalid-ZIP event.
 */
package com.elnefen.feature_onboarding.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.api.ResolvableApiException
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.domain.usecases.GetLocation
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.magnumapi.network.model.data.GeoPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class OnboardingZipViewModel(
    override val dispatchers: CoroutineDispatcherProvider,
    private val getLocation: GetLocation,
    private val analytics: AnalyticsGlobalManager
) : BaseViewModel() {

    data class ViewState(val isLoading: Boolean)

    sealed class Event {
        data object AskForLocationPermission : Event()
        class TryToResolveLocationError(val cause: ResolvableApiException) : Event()
        data object CouldNotFindCoordinatesForZip : Event()
        class OpenStationMatchingScreen(val location: GeoPoint) : Event()
        data object SubmittedInvalidZip : Event()
        class GoToNextScreen(val zip: String) : Event()
    }

    /**
     * Starts as not loading and is only changed around the location call.
     */
    private val viewStateLiveData = MutableLiveData(ViewState(false))

    val viewState: LiveData<ViewState> = viewStateLiveData

    val events: SingleLiveEvent<Event> = SingleLiveEvent()

    /**
     * Turns loading on just before the location call and off right after it, whatever the result,
     * then maps the Either to exactly one event.
     */
    private suspend fun getLocationAndGoToNextScreen() {
        viewStateLiveData.value = ViewState(true)
        val eitherLocation = getLocation.execute()
        viewStateLiveData.value = ViewState(false)

        when (eitherLocation) {
            is Either.Left -> {
                Timber.tag(LOG_TAG).w(eitherLocation.error, "Failed to get location")
                // The error's cause picks the event. Only a ResolvableApiException whose status
                // has a resolution lets the screen try to resolve it. Any other cause, null
                // included, gives CouldNotFindCoordinatesForZip.
                val location = eitherLocation.error.cause
                val event =
                    if (location is ResolvableApiException && location.status.hasResolution()) {
                        Event.TryToResolveLocationError(location)
                    } else Event.CouldNotFindCoordinatesForZip
                events.value = event
            }
            is Either.Right -> {
                val location = eitherLocation.value
                Timber.tag(LOG_TAG).d("Got location: $location")
                val event = Event.OpenStationMatchingScreen(location)
                events.value = event
            }
        }
    }

    fun initView() {
        analytics.sendOnboardingBeginEvent()
        events.value = Event.AskForLocationPermission
    }

    /**
     * Launched on dispatchers.ui because the LiveData writes further down use .value, which must
     * run on the main thread.
     */
    fun onLocationPermissionRequestFinished(permissionGranted: Boolean): Job = launch(dispatchers.ui) {
        Timber.tag(LOG_TAG).d("permission granted: $permissionGranted")
        if (permissionGranted) {
            getLocationAndGoToNextScreen()
        } else {
            analytics.sendLocationPermissionDeniedEvent()
        }
    }

    fun sendAnalyticsOnLocationPermissionPopUp() {
        analytics.sendLocationPermissionRequestedEvent()
    }

    fun submittedZipCode(inputString: String): Job = launch(dispatchers.ui) {
        val zip = inputString
        // Valid means exactly five characters that parse as an Int. For example, "12345" passes,
        // while "1234a" and "123456" become SubmittedInvalidZip.
        val event =
            if (zip.length == 5 && zip.toIntOrNull() != null) Event.GoToNextScreen(zip) else Event.SubmittedInvalidZip
        events.value = event
    }
}
