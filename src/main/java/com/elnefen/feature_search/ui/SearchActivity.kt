/*
 * Runs the search screen. Every text change launches a search coroutine, and the view model's
 * streams are handed to handler objects given this activity. showSearchResults and handleViewState
 * update the list and the spinner. The adapter's clicks send a show to the navigator and an
 * episode either to casting or to the view model. As a BelsarioPlayer, tryBelsarioCast casts an
 * item to the connected TV and falls back to local playback when the cast does not start.
 */
package com.elnefen.feature_search.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_common.ui.playlists.searchPlaylist.SearchBrowseAdapter
import com.elnefen.feature_common.ui.playlists.searchPlaylist.SearchResultItem
import com.elnefen.feature_common.utils.doOnChange
import com.elnefen.feature_common.utils.hideKeyboard
import com.elnefen.feature_main.domain.belsario.isBelsarioConnected
import com.elnefen.feature_main.ui.ondemand.ScreenEventReceiverReference
import com.elnefen.feature_search.databinding.ActivitySearchBinding
import com.elnefen.feature_search.presentation.SearchScreenEvent
import com.elnefen.feature_search.presentation.SearchScreenViewState
import com.elnefen.feature_search.presentation.SearchViewModel
import com.elnefen.feature_video_player.ads.BelsarioCastingManager
import com.elnefen.feature_video_player.interfaces.BelsarioPlayer
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tv.belsario.api.BelsarioContext

/**
 * Search screen: the browse list of shows until the user types, then the series and episodes
 * matching the query. A show opens its page on the main screen; an episode plays here, or on the
 * TV when a cast session is connected.
 */
class SearchActivity : BaseActivity(), BelsarioPlayer {

    companion object {
        fun buildIntent(context: Context): Intent = Intent(context, SearchActivity::class.java)
    }

    lateinit var binding: ActivitySearchBinding
    val viewModel: SearchViewModel by viewModel()
    private val navigator: SearchNavigator by inject { parametersOf(this@SearchActivity) }
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()
    /**
     * Created in onCreate with this activity and the analytics manager; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var belsarioCastingManager: BelsarioCastingManager

    /**
     * Built when the activity is constructed, but its lambdas read the navigator and the cast
     * connection only when an item is clicked, by which time onCreate has run.
     */
    private val searchAdapter = SearchBrowseAdapter(
        onShowClicked = { showId -> navigator.openShowsPageFromSearch(showId) },
        onEpisodeClicked = { episode ->
            if (isBelsarioConnected()) {
                // With a cast session connected, the episode goes to the cast coroutine; without
                // one, the view model plays it locally.
                launch { BelsarioCastSuspendLambda(this@SearchActivity, episode).invoke() }
            } else {
                viewModel.onVideoItemSelected(episode)
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        belsarioCastingManager = BelsarioCastingManager(this, firebaseAnalyticsManager)

        binding.appbarBackArrow.setOnClickListener(SearchBackClickListener(this))
        binding.searchResultsRV.apply {
            adapter = searchAdapter
            // Six spans per row, and the adapter decides each item's span: items of span 2 fit
            // three to a row, while an item of span 6 fills the row alone.
            layoutManager = GridLayoutManager(this@SearchActivity, 6).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) = searchAdapter.getItemSpan(position)
                }
            }
        }
        binding.searchBar.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting only hides the keyboard, because the search already runs on each text
                // change; returning true marks the submit as handled, so SearchView does nothing
                // more.
                binding.searchBar.hideKeyboard()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Null text becomes an empty string. Each change starts its own coroutine, so fast
                // typing starts one search per keystroke.
                launch { SearchQuerySuspendLambda(this@SearchActivity).invoke(newText.orEmpty()) }
                return true
            }
        })
        // Called on every layout pass of the whole view tree, not only when the keyboard opens or
        // closes.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(binding.root, this)
        )

        doOnChange(viewModel.viewState, SearchViewStateHandler(this))
        doOnChange(viewModel.searchResultItemList, SearchResultsHandler(this))
        doOnChange(viewModel.searchEvents, ScreenEventReceiverReference(this, 1))
    }

    fun onSearchEventReceived(event: SearchScreenEvent) {
        when (event) {
            is SearchScreenEvent.PlaySelectedVideoPlaylist -> navigator.openVodScreen(event.playlist)
        }
    }

    fun showSearchResults(results: List<Any>) {
        // Entries of any other type are dropped before submitting, and an empty list clears the
        // grid.
        searchAdapter.submitList(results.filterIsInstance<SearchResultItem>())
    }

    fun handleViewState(state: SearchScreenViewState) {
        // The spinner is visible exactly while the state reports loading.
        binding.searchSpinner.setVisible(state.isLoading)
    }

    /**
     * Plays on the connected TV; if the cast does not start, the item plays here instead.
     */
    override fun tryBelsarioCast(belsarioAdapterObject: BelsarioAdapterObject, currentPosition: Long): Boolean {
        // The SDK's boolean picks the path: when it is false, the item's playlistItem plays
        // locally through the view model.
        val belsarioCasting =
            BelsarioContext.getInstance().smartPlay(this, belsarioAdapterObject, currentPosition)
        if (!belsarioCasting) {
            viewModel.playSelectedVideo(belsarioAdapterObject.playlistItem)
        }
        // Loading is switched off whether or not the cast started; the returned flag still tells
        // the caller which path ran.
        launch { viewModel.setLoading(false) }
        return belsarioCasting
    }
}
