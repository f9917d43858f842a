/*
 * Declares one Retrofit POST that sends a SummariseRequest as its body and returns w_2<Any>.
 */
package com.renvalio.reviews.network.summariser.api

import requests.SummariseRequest
import retrofit2.http.Body
import retrofit2.http.POST
import s81.w_2

internal interface ReviewSummariserService {

    @POST("/internal/v1/reviews/summarise")
    fun summarise(@Body request: SummariseRequest): w_2<Any>
}
