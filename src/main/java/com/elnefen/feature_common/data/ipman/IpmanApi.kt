package com.elnefen.feature_common.data.ipman

import com.elnefen.feature_common.data.ipman.model.MarketListResponse
import com.elnefen.feature_common.data.ipman.model.MatchMarketResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Both endpoints take the environment as a path prefix with encoded = true, so slashes in
 * ipmanEnvPath stay literal and it may span several segments. Null query arguments are left out of
 * the URL, so callers send only zip or only coordinates.
 */
interface IpmanApi {
    /**
     * @param latitude geolocation info for the device
     * @param longitude geolocation info for the device
     * @param zip zip code
     * @param ipOverride override which IP address to use with this request
     */
    @GET("{ipman_env}/matchMarket")
    suspend fun matchMarket(
        @Path("ipman_env", encoded = true) ipmanEnvPath: String,
        @Query("lat") latitude: Double? = null,
        @Query("lng") longitude: Double? = null,
        @Query("zip") zip: String? = null,
        @Query("ip") ipOverride: String? = null,
    ): Response<MatchMarketResponse>

    /**
     * @param latitude geolocation info for the device
     * @param longitude geolocation info for the device
     * @param zip zip code
     */
    @GET("{ipman_env}/markets")
    suspend fun getMarkets(
        @Path("ipman_env", encoded = true) ipmanEnvPath: String,
        @Query("lat") latitude: Double? = null,
        @Query("lng") longitude: Double? = null,
        @Query("zip") zip: String? = null
    ): Response<MarketListResponse>
}
