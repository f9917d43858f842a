/*
 * Retrofit interface for a tenant's voucher wallet; both suspend calls put the tenant into the
 * path and send a header asking for user authentication.
 */
package com.privomex.wallet.api.network

import api.tracking.NoAuthMarker
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

public interface WalletService {

    @NoAuthMarker
    @Headers("Requires-User-Auth: true")
    @GET(value = "/consumers/{tenant}/wallet")
    public suspend fun getVouchersWallet(
        @Path("tenant") tenant: String,
    ): WalletResponse

    /**
     * No return type, so the call yields Unit and the response body is discarded.
     */
    @NoAuthMarker
    @Headers("Requires-User-Auth: true")
    @POST(value = "/consumers/{tenant}/me/voucher-claims/apply")
    public suspend fun applyVoucher(
        @Path("tenant") tenant: String,
        @Body applyVoucherRequest: ApplyVoucherRequest,
    )
}
