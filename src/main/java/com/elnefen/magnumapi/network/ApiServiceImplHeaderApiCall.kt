/*
 * Passes through remoteDataSource.getHeader(), returning its ApiResult of ResponseData unchanged.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.ResponseData

internal suspend fun ApiServiceImpl.headerApiCall(): ApiResult<ResponseData> = remoteDataSource.getHeader()
