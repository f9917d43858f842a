/*
 * Declares the three Retrofit calls the SDK makes against baseUrl and builds one shared
 * implementation on first use. Each call takes the Authorization header value and returns
 * Call<Void>, so callers only see the response status.
 */
package com.garsatia.core.repository

import androidx.annotation.Keep
import com.garsatia.core.model.MobileReportRequest
import retrofit2.Call
import s81.x_2
import retrofit2.http.Body
import retrofit2.http.Header
import w81.k_2
import w81.o_2
import w81.t_2

interface EndpointService {
    @k_2("Content-Type: application/json;charset=UTF-8", "Accept: application/json;charset=UTF-8")
    @o_2("click")
    fun doData(@Header("Authorization") token: String, @Body objectAsJSon: Any? = null): Call<Void>

    @o_2("mobilereport")
    fun sendMobileReport(@Header("Authorization") token: String, @Body mobileReportRequest: MobileReportRequest): Call<Void>

    @o_2("fingerprint")
    fun sendFingerprint(
        @Header("Authorization") token: String,
        @Body objectAsJSon: Any? = null,
        @t_2("source") source: String = "android",
    ): Call<Void>

    @Keep
    companion object {
        // Read only when endpointService is first accessed; changing it afterwards does not affect
        // the already built instance.
        var baseUrl = "https://live.garsatia.click/v2/"

        val endpointService: EndpointService by lazy {
            x_2.b_2()
                .c(baseUrl)
                .b(u81.a_2.f())
                .e()
                .b(EndpointService::class.java)
        }
    }
}
