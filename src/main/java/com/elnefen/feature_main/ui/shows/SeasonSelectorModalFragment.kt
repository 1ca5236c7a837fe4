/*
 * Full-screen bottom sheet that lists seasons and reports the tapped one through liveData. Callers
 * fill it with submitSeasonList, which stores the selection and refills seasonList in place.
 * onCreateView then hands that list to the adapter, so it should be filled before the view is
 * created. Each row shows the title and a pluralised episode count, and the selected season is
 * tinted blue. Row clicks go to SeasonItemClickListener, which is given the fragment, the adapter
 * and the season.
 */
package com.elnefen.feature_main.ui.shows

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elnefen.feature_common.R
import com.elnefen.feature_main.databinding.FragmentSeasonSelectorBinding
import com.elnefen.feature_main.databinding.ItemSeasonBinding
import com.elnefen.feature_main.domain.shows.model.Season

class SeasonSelectorModalFragment : BottomSheetDialogFragment() {

    /**
     * Compared by equality with each bound season to choose the title colour.
     */
    var selectedSeason: Season? = null
    val liveData = MutableLiveData<Season>()

    /**
     * postValue works from any thread, but if several values are posted before the main thread
     * runs, only the last one is delivered.
     */
    private val seasonAdapter: SeasonAdapter =
        SeasonAdapter(onSeasonSelected = liveData::postValue)
    val seasonList: MutableList<Season> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing FLAG_FULLSCREEN as both value and mask turns it on; nothing happens while the
        // dialog or its window is null.
        setFullScreen()

        val binding = FragmentSeasonSelectorBinding.inflate(inflater, container, false)

        with(binding.seasonsList) {
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
            adapter = seasonAdapter
        }
        // The adapter gets the fragment's own list object, so later in-place changes do not reach
        // it through another submitList call.
        seasonAdapter.submitList(seasonList)

        return binding.root
    }

    private fun setFullScreen() {
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * Old contents are always cleared first, so calling this with null after three seasons leaves
     * zero.
     */
    fun submitSeasonList(seasons: List<Season>?, selectedSeason: Season?) {
        this.selectedSeason = selectedSeason
        this.seasonList.clear()

        seasons?.let {
            this.seasonList.addAll(it)
        }
    }

    companion object {
        const val TAG = "ModalBottomSheet"

        fun newInstance() = SeasonSelectorModalFragment()
    }

    /**
     * Declared inner so its view holders can read the fragment's selectedSeason and resources.
     */
    inner class SeasonAdapter(
        val onSeasonSelected: (Season) -> Unit
    ) : ListAdapter<Season, SeasonAdapter.SeasonViewHolder>(SeasonDiff) {
        override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
            return SeasonViewHolder(
                ItemSeasonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        inner class SeasonViewHolder(val binding: ItemSeasonBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(season: Season) {
                binding.seasonTitle.text = season.title
                // The episode count both selects the plural form and fills the format argument as
                // text.
                binding.episodeCount.text = resources.getQuantityString(
                    R.plurals.episode_count,
                    season.episodes.size,
                    season.episodes.size.toString()
                )

                // Uses equality, not identity, so an equal Season instance is still highlighted.
                val color = if (selectedSeason == season) {
                    R.color.elnefen_blue
                } else {
                    R.color.white
                }

                binding.seasonTitle.setTextColor(resources.getColor(color))

                binding.root.setOnClickListener(
                    SeasonItemClickListener(
                        this@SeasonSelectorModalFragment,
                        this@SeasonAdapter,
                        season
                    )
                )
            }
        }
    }

    /**
     * Items match only when they are the same instance, and contents compare only titles, so a
     * season whose episodes change but whose title stays the same is not rebound.
     */
    object SeasonDiff : DiffUtil.ItemCallback<Season>() {
        override fun areItemsTheSame(oldItem: Season, newItem: Season): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: Season, newItem: Season): Boolean {
            return oldItem.title == newItem.title
        }
    }
}
