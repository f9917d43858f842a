/*
 * Declares the Retrofit endpoints for reading and editing the signed-in international consumer's
 * profile and addresses, for applying a paycode, and for reading account-credit history. Each call
 * is a suspend function that returns the decoded response body. Every endpoint carries the
 * Requires-User-Auth: true header, which marks the request as needing user authentication.
 */
package com.renvalio.consumer.api.service

import com.renvalio.consumer.api.service.model.IntlAccountCreditHistoryResponse
import com.renvalio.consumer.api.service.model.IntlAddNewAddressRequest
import com.renvalio.consumer.api.service.model.IntlAddNewAddressResponse
import com.renvalio.consumer.api.service.model.IntlAddress
import com.renvalio.consumer.api.service.model.IntlAddressesResponse
import com.renvalio.consumer.api.service.model.IntlApplyPaycodeResponse
import com.renvalio.consumer.api.service.model.IntlConsumer
import com.renvalio.consumer.api.service.model.IntlConsumerUpdateRequest
import com.renvalio.consumer.api.service.model.IntlConsumerUpdateResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface IntlConsumerKongService {

    @Headers("Requires-User-Auth: true")
    @GET("/applications/international/consumer/me")
    suspend fun getUserDetails(): IntlConsumer

    @Headers("Requires-User-Auth: true")
    @PATCH("/applications/international/consumer/me")
    suspend fun updateUserDetails(@Body userDetailsUpdate: IntlConsumerUpdateRequest): IntlConsumerUpdateResponse

    /**
     * A null zipCode leaves the query parameter out, so the request goes to the bare address path
     * with no zipcode.
     */
    @Headers("Requires-User-Auth: true")
    @GET("/applications/international/consumer/me/address")
    suspend fun getAddresses(@Query(value = "zipcode") zipCode: String?): IntlAddressesResponse

    @Headers("Requires-User-Auth: true")
    @POST("/applications/international/consumer/me/address")
    suspend fun addNewAddress(@Body intlAddNewAddressRequest: IntlAddNewAddressRequest): IntlAddNewAddressResponse

    /**
     * addressId fills the {AddressId} segment, and the response is the address as returned after
     * the update.
     */
    @Headers("Requires-User-Auth: true")
    @PUT("/applications/international/consumer/me/address/{AddressId}")
    suspend fun updateAddress(
        @Path(value = "AddressId") addressId: Long,
        @Body intlAddress: IntlAddress,
    ): IntlAddress

    /**
     * This call returns nothing, so finishing without an exception is the only sign of success.
     */
    @Headers("Requires-User-Auth: true")
    @DELETE("/applications/international/consumer/me/address/{AddressId}")
    suspend fun deleteAddress(@Path(value = "AddressId") addressId: Long)

    /**
     * Path values bind by name, not by argument order: applyPaycode("P1", "t1") posts to
     * /applications/consumer/me/paycodes/t1/P1. Unlike the address calls, this path sits outside
     * /international.
     */
    @Headers("Requires-User-Auth: true")
    @POST("/applications/consumer/me/paycodes/{tenant}/{payCode}")
    suspend fun applyPaycode(
        @Path(value = "payCode") paycode: String,
        @Path(value = "tenant") tenant: String,
    ): IntlApplyPaycodeResponse

    /**
     * tenant fills the {tenant} segment in the same way as in applyPaycode.
     */
    @Headers("Requires-User-Auth: true")
    @GET("/applications/consumer/me/accountcredit/{tenant}/history")
    suspend fun readCreditHistory(
        @Path(value = "tenant") tenant: String,
    ): IntlAccountCreditHistoryResponse
}
