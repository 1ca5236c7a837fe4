/*
 * Shows the stations as a vertical, divided list and passes each tap on a row to the view model.
 * onCreate sets up the binding, toolbar, list and two observers in that order. List updates from
 * the view model are diffed into the adapter. A separate signal from the view model opens the
 * station loader through the navigator. The toolbar's own back arrow and the Up action both go
 * through onBackPressed.
 */
package com.elnefen.feature_station_selection.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_common.utils.doOnChange
import com.elnefen.feature_station_selection.databinding.ActivityStationSelectionBinding
import com.elnefen.feature_station_selection.presentation.StationSelectionViewModel
import com.elnefen.feature_station_selection.ui.recycler.StationSelectionAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class StationSelectionActivity : BaseActivity() {

    companion object {
        fun buildIntent(context: Context): Intent {
            return Intent(context, StationSelectionActivity::class.java)
        }
    }

    private lateinit var binding: ActivityStationSelectionBinding
    private val viewModel by viewModel<StationSelectionViewModel>()

    /**
     * Koin resolves the navigator lazily on its first use, in openStationLoader, and parametersOf
     * hands it this activity.
     */
    private val navigator by inject<StationSelectionNavigator> {
        parametersOf(this)
    }

    /**
     * The adapter is built with the activity itself, but the lambda reads viewModel only when a
     * row is clicked, so the view model is not touched at construction.
     */
    private val adapter = StationSelectionAdapter(onStationClicked = {
        viewModel.onStationClicked(it)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before any view access below, because reading the lateinit
        // binding earlier would throw.
        binding = ActivityStationSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.stationSelectionToolbar)

        // The toolbar has its own back arrow, so the default Up button and title stay hidden
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
        }

        binding.appbarBackArrow.setOnClickListener {
            onBackPressed()
        }

        binding.stationSelectionRecycler.apply {
            layoutManager = LinearLayoutManager(this@StationSelectionActivity)
            adapter = this@StationSelectionActivity.adapter

            val itemDecoration = DividerItemDecoration(this@StationSelectionActivity, DividerItemDecoration.VERTICAL)
            addItemDecoration(itemDecoration)
        }

        // Each emitted list goes through updateList, which diffs it against the rows currently
        // shown instead of redrawing them all.
        doOnChange(viewModel.stationSelectionItems) { stationSelectionList ->
            adapter.updateList(stationSelectionList)
        }

        // This observer is tied to the activity, and each signal triggers the move to the station
        // loader screen.
        doOnChange(this, viewModel.goToStationLoaderScreen) {
            navigator.openStationLoader()
        }
    }

    /**
     * Up is handled as a plain back press and returns true to mark the event as consumed.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
