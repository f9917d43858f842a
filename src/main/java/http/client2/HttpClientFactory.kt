/*
 * Builds a client object of type ka1.c_2 whose engine is set up through an OkHttpClient.Builder,
 * and which is given one shared json instance and a ConsoleLogger. getClient runs the whole
 * configuration chain again on each call. The json value is created once, when the object is first
 * initialized.
 */
package http.client2

import io.ktor.serialization.kotlinx.json.d

import java.util.concurrent.TimeUnit

import jh1.e_2
import jh1.w_2

import ka1.j_2
import ka1.l_2

import okhttp3.OkHttpClient

import app.http.negotiation.a_2
import app.http.negotiation.d_2

import ua1.c_2
import ua1.f_2
import ua1.i_2
import ua1.o_2

import xa1.h_2

object HttpClientFactory {
    /**
     * Because this lives in the object, every client built later receives this same instance
     * through configureJson.
     */
    private val json = w_2.b {
        configureJsonBuilder(this)
    }

    /**
     * Returns a newly built client each time, so a caller that wants to reuse one must keep the
     * result itself.
     */
    fun getClient(): ka1.c_2 {
        return buildClient()
    }

    private fun buildClient(): ka1.c_2 {
        return l_2.b(oa1.a_2.a) {
            configureClient(this)
        }
    }

    private fun configureClient(config: j_2) {
        with(config) {
            g {
                configureEngine(this)
            }
            p(d_2.i()) {
                configureJson(this)
            }
            p(o_2.L()) {
                configureLogging(this)
            }
            q(h_2.d)
        }
    }

    private fun configureEngine(config: oa1.e_2) {
        config.e {
            configureOkHttp(this)
        }
    }

    /**
     * A connect attempt fails after 10 seconds, while a read or a write may wait up to 60 seconds.
     */
    private fun configureOkHttp(config: OkHttpClient.Builder) {
        config.retryOnConnectionFailure(true)
        config.connectTimeout(10L, TimeUnit.SECONDS)
        config.readTimeout(60L, TimeUnit.SECONDS)
        config.writeTimeout(60L, TimeUnit.SECONDS)
    }

    private fun configureJson(config: a_2) {
        config.d(json)
    }

    private fun configureLogging(config: i_2) {
        config.g(ConsoleLogger())
        config.f(c_2.INFO)
    }

    private fun configureJsonBuilder(config: e_2) {
        config.i(true)
    }

    /**
     * Prints each message on its own line to standard output.
     */
    class ConsoleLogger : f_2 {
        override fun log(message: String) {
            println(message)
        }
    }
}
