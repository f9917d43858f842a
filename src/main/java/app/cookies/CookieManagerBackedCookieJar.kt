package app.cookies

import android.webkit.CookieManager
import app.logging3.CrashLogger
import app.logging3.DebugLog
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import result.Result as Result2
import result.error
import result.mapError
import result.success

class CookieManagerBackedCookieJar(
    private val crashLogger: CrashLogger,
    private val getCookieManager: (() -> Result2<Throwable, CookieManager>),
) : CookieJar {
    /**
     * Returns an empty list when the CookieManager cannot be obtained or holds no cookie for this
     * url.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        getCookieManager()
            .mapError {
                // Logs the failure and passes the same error on unchanged.
                logNativeCookieManagerError(it)
                it
            }
            .fold(
                ifFailure = { it.error() },
                // No cookies stored for this url yields a failure, so nothing is parsed
                ifSuccess = { cookieManager ->
                    cookieManager.getCookie(url.toString())?.success() ?: Unit.error()
                },
            )
            .fold(
                ifFailure = { return emptyList() },
                ifSuccess = { cookieHeader ->
                    cookieHeader
                        .split(";")
                        .map { it.trim() }
                        .filterNot { it.contains("path=") }
                        .mapNotNull { cookie ->
                            val result = Cookie.parse(url, cookie)
                            // Runs even when parsing fails. Entries that Cookie.parse rejects are
                            // dropped by mapNotNull.
                            logCookie(cookie, url)
                            result
                        }
                },
            )

    /**
     * Each cookie is written separately. If the manager is unavailable, the cookies are dropped
     * after the error is logged.
     */
    override fun saveFromResponse(
        url: HttpUrl,
        cookies: List<Cookie>
    ) {
        getCookieManager()
            .fold(
                ifFailure = { error ->
                    logNativeCookieManagerError(error)
                },
                ifSuccess = { cookieManager ->
                    cookies.forEach { cookie ->
                        cookieManager.setCookie(url.toString(), cookie.toString())
                        // Logs the cookie name only, not its value.
                        DebugLog.logState(
                            tag = "CookieManagerBackedCookieJar",
                            state = "Store Cookie",
                            value = "url: $url, cookie: ${cookie.name}",
                        )
                    }
                }
            )
    }

    private fun logNativeCookieManagerError(error: Throwable) {
        DebugLog.logState(
            tag = "CookieManagerBackedCookieJar",
            state = "Load Cookie Manager",
            value = "Failed to load native CookieManager: ${error.localizedMessage}",
        )
        crashLogger.logHandledException(
            throwable = error,
        )
    }

    /**
     * Only the part before '=' is logged, so cookie values never reach the debug log.
     */
    private fun logCookie(
        cookie: String,
        url: HttpUrl
    ) {
        DebugLog.logState(
            tag = "CookieManagerBackedCookieJar",
            state = "Load Cookie",
            value = "url: $url, cookie: ${cookie.substringBefore('=')}",
        )
    }
}
