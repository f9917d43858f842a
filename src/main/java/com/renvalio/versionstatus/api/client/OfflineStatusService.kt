/*
 * Retrofit service that fetches offline statuses from the same /android/v1/{fileName} path
 * template as AppUpdateService.
 */
package com.renvalio.versionstatus.api.client

import com.renvalio.versionstatus.api.client.model.OfflineStatusesResponse
import retrofit2.http.GET
import retrofit2.http.Path
import api.tracking.NoAuthMarker

interface OfflineStatusService {

    @NoAuthMarker
    @GET("/android/v1/{fileName}")
    suspend fun getOfflineStatus(
        @Path("fileName") fileName: String,
    ): OfflineStatusesResponse
}
