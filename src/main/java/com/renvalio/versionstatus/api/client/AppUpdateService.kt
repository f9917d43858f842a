/*
 * Retrofit service that fetches an AppUpdateResponse with a GET on /android/v1/ followed by the
 * given file name.
 */
package com.renvalio.versionstatus.api.client

import com.renvalio.versionstatus.api.client.model.AppUpdateResponse
import retrofit2.http.GET
import retrofit2.http.Path
import api.tracking.NoAuthMarker

interface AppUpdateService {

    @NoAuthMarker
    @GET("/android/v1/{fileName}")
    suspend fun getAppUpdateInfo(
        @Path("fileName") fileName: String,
    ): AppUpdateResponse
}
