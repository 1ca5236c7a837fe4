/*
 * Maps the weather icon type from the API model to a local drawable resource, with night values
 * using nt_ drawables and anything unmatched getting a generic fallback.
 */
@file:JvmName("NewsAndForecastViewHolderKt")

package com.elnefen.feature_common.ui.playlists.contentBeltList

import androidx.annotation.DrawableRes
import com.elnefen.feature_common.R
import com.elnefen.magnumapi.network.model.type.WeatherIconType

/**
 * Most entries share their enum name with the resource name, but chancetstorms maps to
 * chancetstorm and nt_hazy to nt_haze, so renaming drawables needs care here. Any value not
 * listed, such as one added to the enum later, reaches the else branch and yields the day unknown
 * image, while nt_unknown keeps its own night image.
 */
@DrawableRes
fun getForecastIcon(iconType: WeatherIconType) = when (iconType) {
    WeatherIconType.chanceflurries -> R.drawable.chanceflurries
    WeatherIconType.chancerain -> R.drawable.chancerain
    WeatherIconType.chancesleet -> R.drawable.chancesleet
    WeatherIconType.chancesnow -> R.drawable.chancesnow
    WeatherIconType.chancetstorms -> R.drawable.chancetstorm
    WeatherIconType.clear -> R.drawable.clear
    WeatherIconType.cloudy -> R.drawable.cloudy
    WeatherIconType.fog -> R.drawable.fog
    WeatherIconType.flurries -> R.drawable.flurries
    WeatherIconType.hazy -> R.drawable.hazy
    WeatherIconType.mostlycloudy -> R.drawable.mostlycloudy
    WeatherIconType.mostlysunny -> R.drawable.mostlysunny
    WeatherIconType.partlycloudy -> R.drawable.partlycloudy
    WeatherIconType.partlysunny -> R.drawable.partlysunny
    WeatherIconType.rain -> R.drawable.rain
    WeatherIconType.sleet -> R.drawable.sleet
    WeatherIconType.snow -> R.drawable.snow
    WeatherIconType.sunny -> R.drawable.sunny
    WeatherIconType.tstorms -> R.drawable.tstorms
    WeatherIconType.nt_chanceflurries -> R.drawable.nt_chanceflurries
    WeatherIconType.nt_chancerain -> R.drawable.nt_chancerain
    WeatherIconType.nt_chancesleet -> R.drawable.nt_chancesleet
    WeatherIconType.nt_chancesnow -> R.drawable.nt_chancesnow
    WeatherIconType.nt_chancetstorms -> R.drawable.nt_chancetstorms
    WeatherIconType.nt_clear -> R.drawable.nt_clear
    WeatherIconType.nt_cloudy -> R.drawable.nt_cloudy
    WeatherIconType.nt_flurries -> R.drawable.nt_flurries
    WeatherIconType.nt_fog -> R.drawable.nt_fog
    WeatherIconType.nt_hazy -> R.drawable.nt_haze
    WeatherIconType.nt_mostlycloudy -> R.drawable.nt_mostlycloudy
    WeatherIconType.nt_partlycloudy -> R.drawable.nt_partlycloudy
    WeatherIconType.nt_rain -> R.drawable.nt_rain
    WeatherIconType.nt_sleet -> R.drawable.nt_sleet
    WeatherIconType.nt_snow -> R.drawable.nt_snow
    WeatherIconType.nt_tstorms -> R.drawable.nt_tstorms
    WeatherIconType.wind -> R.drawable.wind
    WeatherIconType.nt_wind -> R.drawable.nt_wind
    WeatherIconType.nt_unknown -> R.drawable.nt_unknown
    else -> R.drawable.unknown
}
