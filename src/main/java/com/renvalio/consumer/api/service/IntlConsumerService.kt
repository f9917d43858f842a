/*
 * Retrofit endpoint that posts a password change for the current consumer, marked by a header as
 * requiring user authentication.
 */
package com.renvalio.consumer.api.service

import password.ChangePasswordRequest

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface IntlConsumerService {

    @Headers(
        "Requires-User-Auth: true"
    )
    @POST("/consumer/me/changepassword")
    suspend fun changePassword(
        @Body changePasswordRequest: ChangePasswordRequest
    )
}
