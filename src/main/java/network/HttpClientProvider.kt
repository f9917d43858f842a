package network

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The benefits SDK's HTTP clients: one per debug-log setting, built on first use and shared
 * afterwards; with debug logs on, requests and responses are logged.
 */
object HttpClientProvider {

    private val clients = ConcurrentHashMap<Boolean, OkHttpClient>()

    fun getClient(enableDebugLogs: Boolean): OkHttpClient =
        clients.getOrPut(enableDebugLogs) {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .apply {
                    if (enableDebugLogs) {
                        addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                    }
                }
                .build()
        }
}
