/*
 * Function object that passes each chosen season to the view model's onSeasonSelected, keeping no
 * fragment reference.
 */
package com.elnefen.feature_main.ui.shows

import com.elnefen.feature_main.domain.shows.model.Season
import com.elnefen.feature_main.presentation.shows.ShowsViewModel

class SeasonSelectedReference(
    private val viewModel: ShowsViewModel
) : (Season) -> Unit {
    override fun invoke(season: Season) =
        viewModel.onSeasonSelected(season)
}
