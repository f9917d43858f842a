package com.renvalio.versionstatus.api.client

import com.renvalio.versionstatus.api.client.model.ApplicationVersion
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The service interface used to create a
 * [retrofit2.Retrofit] object to make
 * version information from a support and information page associated with an application
 */
interface ApplicationVersionService {

    /**
     * The information about an application
     *
     * @return The [ApplicationVersion] object returned by the service
     */
    @GET("/android/{fileName}")
    suspend fun getInformation(@Path("fileName") fileName: String): ApplicationVersion
}
