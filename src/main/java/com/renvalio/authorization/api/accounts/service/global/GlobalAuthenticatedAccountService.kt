/*
 * Retrofit call that deletes the current consumer's account under a tenant. Its header flags the
 * request as needing user authentication.
 */
package com.renvalio.authorization.api.accounts.service.global

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.Path

internal interface GlobalAuthenticatedAccountService {

    @Headers("Requires-User-Auth: true")
    @DELETE("/consumers/{tenant}/me")
    suspend fun deleteAccount(@Path("tenant") tenant: String): Response<Void>
}
