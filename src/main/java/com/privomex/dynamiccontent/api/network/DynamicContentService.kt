/*
 * Retrofit suspend endpoint fetching one content item by tenant and content id; returning Response
 * lets callers check HTTP status before using the body.
 */
package com.privomex.dynamiccontent.api.network

import api.tracking.ApiKey
import api.tracking.LanguageHeader
import api.tracking.SkipAuth
import app.config2.JwtInterceptionScope as EventHandler
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

internal interface DynamicContentService {
    /**
     * Path values fill the URL template, and the version header value is supplied per call.
     */
    @SkipAuth
    @LanguageHeader
    @ApiKey(key = EventHandler.DYNAMIC_CONTENT)
    @GET("/orchestrated-content/{tenant}/{contentId}")
    suspend fun getDynamicContent(
        @Header("x-jet-application-version") jetApplicationVersion: String,
        @Path("tenant") tenant: String,
        @Path("contentId") dynamicContentId: String
    ): Response<DynamicContentResponse>
}
