package com.garsatia.core.repository

import androidx.annotation.Keep
import com.garsatia.core.model.MobileReportRequest
import s81.d_2
import s81.x_2
import w81.a_2
import w81.i_2
import w81.k_2
import w81.o_2
import w81.t_2

/**
 * Paths are relative to baseUrl, which must end with a slash. The Authorization value is passed
 * already formatted by the caller.
 */
interface EndpointService {
    @k_2("Content-Type: application/json;charset=UTF-8", "Accept: application/json;charset=UTF-8")
    @o_2("click")
    fun doData(@i_2("Authorization") token: String, @a_2 objectAsJSon: Any? = null): d_2<Void>

    @o_2("mobilereport")
    fun sendMobileReport(@i_2("Authorization") token: String, @a_2 mobileReportRequest: MobileReportRequest): d_2<Void>

    @o_2("fingerprint")
    fun sendFingerprint(
        @i_2("Authorization") token: String,
        @a_2 objectAsJSon: Any? = null,
        @t_2("source") source: String = "android",
    ): d_2<Void>

    @Keep
    companion object {
        // Read only when endpointService is first built; changing it afterwards does not affect
        // that instance.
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
