/*
 * Retrofit endpoints for the signed-in consumer's details and address list on the /consumer paths.
 * Both are suspend calls marked with the Requires-User-Auth header.
 */
package com.renvalio.consumer.api.service

import com.renvalio.consumer.api.service.model.UkAddressesResponse
import com.renvalio.consumer.api.service.model.UkConsumer
import retrofit2.http.GET
import retrofit2.http.Headers

interface UkConsumerService {

    @Headers("Requires-User-Auth: true")
    @GET("/consumer")
    suspend fun getUserDetails(): UkConsumer

    @Headers("Requires-User-Auth: true")
    @GET("/consumer/addresses")
    suspend fun getAddresses() : UkAddressesResponse
}
