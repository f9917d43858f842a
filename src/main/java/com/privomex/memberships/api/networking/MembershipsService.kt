/*
 * Declares the Retrofit calls to list, cancel and upsell memberships, each scoped by a tenant path
 * segment. All three suspend, so they must be called from a coroutine. The list and upsell calls
 * return decoded bodies and throw on an error status, while cancel returns the raw Response so the
 * caller checks the status.
 */
package com.privomex.memberships.api.networking

import com.privomex.memberships.api.responses.MembershipUpsellResponse

import retrofit2.Response

import api.tracking.NoAuthMarker

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MembershipsService {
  @NoAuthMarker
  @GET("/consumers/{tenant}/memberships")
  @Headers("Requires-User-Auth: true")
  suspend fun getMemberships(
    @Path("tenant") tenant: String
  ): MembershipsResponse

  /**
   * Response<Void> exposes the status without a body, so an error status here does not throw.
   */
  @NoAuthMarker
  @POST("/memberships/{tenant}/{membershipId}/cancel")
  @Headers("Requires-User-Auth: true")
  suspend fun cancelMembership(
    @Path("tenant") tenant: String,
    @Path("membershipId") membershipId: String
  ): Response<Void>

  /**
   * This path has no leading slash, so it resolves against the base URL's path, unlike the other
   * two calls.
   */
  @NoAuthMarker
  @GET("applications/membership-upsell/{tenant}/modal-content")
  @Headers("x-jet-application-id: 15", "Requires-User-Auth: true")
  suspend fun getMembershipsUpsell(
    @Path("tenant") tenant: String,
    @Header("Accept-Language") acceptLanguageHeaderValue: String,
    @Header("x-jet-application-version") jetApplicationVersionValue: String,
    @Header("x-jet-enable-membership-subscription") jetEnableSubscription: Boolean,
    @Query("location") callingLocation: String,
  ): MembershipUpsellResponse
}
