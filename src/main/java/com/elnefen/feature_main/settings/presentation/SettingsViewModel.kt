/*
 * Runs a settings screen. On creation it loads the selected metro code and the returning-user flag
 * into a LiveData view state. Each click handler emits a one-shot event for the screen to act on.
 * Feedback and legal-link clicks call a use case in a coroutine on the UI dispatcher: a Right
 * result becomes a send-email or open-browser event, and a Left result becomes DisplayError. A
 * location change emits its event directly, with no fetch.
 */
package com.elnefen.feature_main.settings.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.android.hub.value
import com.elnefen.feature_common.domain.market.GetSelectedMetroCode
import com.elnefen.feature_common.domain.usecases.session.IsReturningUserUseCase
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.feature_main.settings.domain.model.FeedbackInfo
import com.elnefen.feature_main.settings.domain.model.LegalLinks
import com.elnefen.feature_main.settings.domain.usecases.GetFeedbackInfo
import com.elnefen.feature_main.settings.domain.usecases.GetLegalLinks

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class SettingsViewModel(
    override val dispatchers: CoroutineDispatcherProvider,
    private val legalLinksUseCase: GetLegalLinks,
    private val feedbackInfoUseCase: GetFeedbackInfo,
    private val metroCodeUseCase: GetSelectedMetroCode,
    private val returningUserUseCase: IsReturningUserUseCase,
) : BaseViewModel() {

    /**
     * These defaults (null metro code, not a returning user) stay in place until the init
     * coroutine finishes.
     */
    data class ViewState(
        val currentMetroCode: Int? = null,
        val isReturningUser: Boolean = false,
    )

    sealed interface Event {
        class SendEmail(val feedbackInfo: FeedbackInfo) : Event
        object DisplayError : Event
        object DisplayActionNotImplemented : Event
        class OpenBrowser(val url: String) : Event
        object DisplayStationSelection : Event
    }

    /**
     * Starting from a non-null ViewState gives the init block's copy a value to copy from.
     */
    private val viewStateData = MutableLiveData(ViewState())
    val viewState: LiveData<ViewState> = viewStateData

    val events = SingleLiveEvent<Event>()

    init {
        launch(dispatchers.ui) {
            val metroCode = metroCodeUseCase.execute()
            val isReturningUser = returningUserUseCase.execute()

            // Both fields change in one copy, so observers get a single update that carries both
            // values.
            viewStateData.value = viewStateData.value?.copy(
                currentMetroCode = metroCode,
                isReturningUser = isReturningUser
            )
        }
    }

    fun sendFeedbackClicked() {
        launch(dispatchers.ui) {
            // The value setter is used instead of postValue, so this code relies on dispatchers.ui
            // running on the main thread.
            events.value = when (val response = feedbackInfoUseCase.execute()) {
                is Either.Right<FeedbackInfo> -> Event.SendEmail(response.value)
                is Either.Left -> Event.DisplayError
            }
        }
    }

    /**
     * The four legal-link handlers differ only in the LegalLinks property reference they pass to
     * openLegalLink.
     */
    fun privacyNoticeClicked() {
        openLegalLink(LegalLinks::privacyNotice)
    }

    fun termsOfUseClicked() {
        openLegalLink(LegalLinks::termsOfUse)
    }

    fun interestBasedAdsClicked() {
        openLegalLink(LegalLinks::interestBasedAds)
    }

    fun californiaPrivacyClicked() {
        openLegalLink(LegalLinks::californiaPrivacy)
    }

    fun changeLocationClicked() {
        // postValue may be called from any thread and delivers the event on the main thread later.
        events.postValue(Event.DisplayStationSelection)
    }

    /**
     * Each call fetches the whole LegalLinks set and then applies the selector. For example,
     * LegalLinks::termsOfUse yields OpenBrowser with that URL. Any failure yields DisplayError,
     * whichever link was requested.
     */
    fun openLegalLink(getLink: (LegalLinks) -> String) {
        launch(dispatchers.ui) {
            events.value = when (val response = legalLinksUseCase.execute()) {
                is Either.Right<LegalLinks> -> Event.OpenBrowser(
                    getLink(response.value)
                )
                is Either.Left -> Event.DisplayError
            }
        }
    }
}
