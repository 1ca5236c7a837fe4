/*
 * Loads the full guide on creation and publishes loading state and items through viewState. While
 * the countdown helper runs, each tick reloads it; nothing starts the helper until
 * startScheduleTimer is called. Each load drops outdated entries and wraps them collapsed. It
 * republishes only when the result differs from the cached epgItems, so an unchanged guide keeps
 * the rows the user expanded.
 */
package com.elnefen.feature_main.epg.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.value
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.feature_common.utils.CountdownHelper
import com.elnefen.feature_main.domain.epg.GetFullEpg
import com.elnefen.feature_main.domain.epg.filterOutdatedItems
import com.elnefen.videodomain.playlist.frequency.EpgItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.time.Duration.Companion.minutes

class FullEpgViewModel(override val dispatchers: CoroutineDispatcherProvider, private val getFullEpg: GetFullEpg) : BaseViewModel() {
    /**
     * Null until the first load finishes, which is what limits the loading flag to that first
     * load; a failure caches an empty list, not null.
     */
    private var epgItems: List<FullEpgItem>? = null
    private val viewStateLiveData = MutableLiveData(ViewState())
    val viewState: LiveData<ViewState> = viewStateLiveData

    init {
        loadSchedule()
    }

    private fun loadSchedule() {
        launch(dispatchers.ui) {
            if (epgItems == null) {
                viewStateLiveData.value = ViewState(isLoading = true)
            }

            val epgResult = getFullEpg.execute()

            // On later refreshes neither assignment runs, so the current list stays on screen
            // while loading.
            if (epgItems == null) {
                viewStateLiveData.value = ViewState(isLoading = false)
            }

            processEpgResult(epgResult)
        }
    }

    private fun CoroutineScope.processEpgResult(epgResult: Either<*, List<EpgItem>>) {
        if (epgResult !is Either.Right) {
            Timber.tag(LOG_TAG).w("failed getting full epg")
            viewStateLiveData.value = ViewState(isLoading = false, epgItems = emptyList())
            this@FullEpgViewModel.epgItems = emptyList()
            return
        }

        Timber.tag(LOG_TAG).d("got new epg")
        val epgItems = epgResult.value.filterOutdatedItems()
            .map { item ->
                FullEpgItem(itemInfo = item, isExpanded = false)
            }

        // Data class equality compares every entry and its flag. Cached items are always
        // collapsed, because clicks never update this cache, so an identical guide is skipped and
        // expansions survive.
        if (epgItems != this@FullEpgViewModel.epgItems) {
            Timber.tag(LOG_TAG).d("refreshing epg list")
            viewStateLiveData.value = ViewState(isLoading = false, epgItems = epgItems)
            this@FullEpgViewModel.epgItems = epgItems
        }
    }

    // Toggles the clicked item; every other item ends up collapsed.
    fun onEpgItemClicked(clickedItem: FullEpgItem) {
        // Reads the published state, not the cached list, so expansion never affects the refresh
        // comparison.
        val currentViewState = viewStateLiveData.value ?: return
        // Equality includes isExpanded, so clickedItem must match its current state. For example,
        // clicking an expanded row collapses it and leaves every row collapsed.
        val newItems = currentViewState.epgItems.map { item ->
            item.copy(isExpanded = item == clickedItem && !item.isExpanded)
        }
        viewStateLiveData.postValue(ViewState(isLoading = false, epgItems = newItems))
    }

    private val scheduleTimer: CountdownHelper =
        CountdownHelper(delayMs = 1.minutes.inWholeMilliseconds, onTickAction = {
            loadSchedule()
        })

    fun startScheduleTimer() {
        scheduleTimer.start()
    }

    fun stopScheduleTimer() {
        scheduleTimer.stop()
    }

    data class ViewState(
        val isLoading: Boolean = false,
        val epgItems: List<FullEpgItem> = emptyList()
    )
}
