/*
 * Declares Retrofit endpoints for the help-centre API, each with a fixed set of request headers.
 * post and get reach any URL the caller gives and return a Call that the caller must execute,
 * while customisation and getArticleActions build their paths from a country code.
 * postSupportRequest is a suspend function whose Response lets the caller read the status before
 * using the body. getArticleActions returns a Deferred, which needs a matching call adapter on the
 * Retrofit instance.
 */
package com.renvalio.helpcentre.network

import app.helpcontext.model.Action2
import app.helpcontext.model.ConsumeHelpApiFlowResponse
import app.helpcontext.model.Customisation
import app.support.SupportRequest
import com.renvalio.helpcentre.network.form.SupportRequestResponse
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface LegacyGarleRenApi {

    @Headers(*[
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Content-Type: application/json; charset=utf-8",
        "Requires-Bearer-Token: true"])
    /**
     * With encoded set to true, query keys and values are sent as given, so callers must
     * percent-encode them first.
     */
    @POST
    fun post(
        @Url url: String,
        @QueryMap(encoded = true) queryParameters: Map<String, String>,
        @Body body: RequestBody
    ): Call<ConsumeHelpApiFlowResponse>

    @Headers(*[
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Requires-Bearer-Token: true"])
    @GET
    fun get(
        @Url url: String,
        @QueryMap(encoded = true) queryParameters: Map<String, String>
    ): Call<ConsumeHelpApiFlowResponse>

    @Headers(*[
        "Accept: application/json; v17",
        "Requires-Bearer-Token: true"])
    /**
     * An absolute url is used as it is, and a relative one is resolved against the base URL.
     */
    @GET
    fun getDeferredAction(@Url url: String): Call<Action2>

    @Headers(*[
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Requires-Bearer-Token: true"])
    /**
     * Null query arguments are left out of the URL, and countryCode is inserted without escaping.
     */
    @GET("customisation/{countryCode}")
    fun customisation(
        @Path(value = "countryCode", encoded = true) countryCode: String,
        @Query("orderId") orderId: String?,
        @Query("requestContext") origin: String?,
        @Query("trigger") message: String?
    ): Call<Customisation>


    @Headers(*["Accept: application/json; v17",
        "Accept-Version: 15",
        "Requires-Bearer-Token: true",
        "Error-Reponse: true"])
    @POST("support-requests/{tenant}")
    suspend fun postSupportRequest(
        @Path(value = "tenant", encoded = true) tenant: String,
        @Body body : SupportRequest
    ) : Response<SupportRequestResponse>

    @Headers(*["Accept: application/json; v17",
        "Accept-Version: 15",
        "Requires-Bearer-Token: true"])
    /**
     * Path values are filled by name, not by parameter order, so the path holds countryCode and
     * then articleId.
     */
    @GET("articles/{countryCode}/{articleId}")
    fun getArticleActions(
        @Path(value = "articleId", encoded = true) articleId: String,
        @Path(value = "countryCode", encoded = true) countryCode: String,
        @Query("orderId") orderId: String?,
    ) : Deferred<Customisation>

    /**
     * An empty companion object allows extensions to be declared on
     * LegacyGarleRenApi.Companion.
     */
    companion object
}
