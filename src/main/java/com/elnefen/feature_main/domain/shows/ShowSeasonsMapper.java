/*
 * Acts as a Kotlin one-argument function that maps a seasons network response to a Series. The
 * show id, ads info, screen name and creative type are fixed at construction, and each invoke
 * passes them with the response to the seasons mapper.
 */
package com.elnefen.feature_main.domain.shows;

import com.elnefen.feature_main.domain.shows.model.Series;
import com.elnefen.magnumapi.network.model.ott.SeasonsDataResponse;
import com.elnefen.videodomain.playlist.AdsInfo;
import com.elnefen.videodomain.playlist.analytics.CreativeType;
import com.elnefen.videodomain.playlist.analytics.ScreenName;

import kotlin.jvm.functions.Function1;

public final class ShowSeasonsMapper implements Function1<SeasonsDataResponse, Series> {
    public final AdsInfo adsInfo;
    public final GetSeasonsByShowId getSeasonsByShowId;
    public final CreativeType creativeType;
    public final ScreenName screenName;
    public final String showId;

    public ShowSeasonsMapper(GetSeasonsByShowId getSeasonsByShowId, String showId, AdsInfo adsInfo, ScreenName screenName, CreativeType creativeType) {
        this.getSeasonsByShowId = getSeasonsByShowId;
        this.showId = showId;
        this.adsInfo = adsInfo;
        this.screenName = screenName;
        this.creativeType = creativeType;
    }

    @Override
    public final Series invoke(SeasonsDataResponse seasonsResponse) {
        // The mapper is fetched from getSeasonsByShowId on each call rather than kept in a field.
        return this.getSeasonsByShowId.getSeasonsResponseToSeasonsMapper().map(seasonsResponse, this.showId, this.adsInfo, this.screenName, this.creativeType);
    }
}
