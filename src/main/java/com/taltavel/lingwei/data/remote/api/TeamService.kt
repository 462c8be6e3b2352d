/*
 * Declares Retrofit calls for team data and statistics. When lastTime is null, Retrofit leaves it
 * out of the URL, and the returned list itself may be null.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.TeamResponse
import com.taltavel.lingwei.data.remote.response.TeamStatisticsResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface TeamService {

    @GET("team/load_data")
    suspend fun loadNewData(@Query("lastTime") lastTime: Long?): BaseResponse<List<TeamResponse>?>

    @GET("team/statistics")
    suspend fun statistics(): BaseResponse<TeamStatisticsResponse>
}
