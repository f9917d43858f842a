/*
 * Connects OkHttp's cookie handling to the platform WebView CookieManager, so network requests and
 * web content share one cookie store. The manager is fetched on each call through a function that
 * returns a Result. Any failure to get it is logged and sent to the crash logger instead of being
 * thrown. Loading reads the stored cookie header for the URL and splits it into single cookies,
 * and saving writes each response cookie back under the same URL.
 */
package app.cookies

import android.webkit.CookieManager
import app.logging3.CrashLogger
import app.logging3.DebugLog
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import result.Result as Result2
import result.error
import result.fold
import result.mapError
import result.success

class CookieManagerBackedCookieJar(
    private val crashLogger: CrashLogger,
    private val getCookieManager: (() -> Result2<Throwable, CookieManager>),
) : CookieJar {
    /**
     * A missing manager and a URL with no stored cookies both return an empty list through the
     * second fold's early return. For the header "a=1; b=2", splitting on ';' and trimming gives
     * "a=1" and "b=2", and each is parsed against the request URL. Entries containing "path=" are
     * dropped before parsing, and mapNotNull drops any entry that Cookie.parse rejects.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        getCookieManager()
            .mapError {
                logNativeCookieManagerError(it)
                it
            }
            .fold(
                onError = { it.error() },
                // No cookies stored for this url yields a failure, so nothing is parsed
                onSuccess = { cookieManager ->
                    cookieManager.getCookie(url.toString())?.success() ?: Unit.error()
                },
            )
            .fold(
                onError = { return emptyList() },
                onSuccess = { cookieHeader ->
                    cookieHeader
                        .split(";")
                        .map { it.trim() }
                        .filterNot { it.contains("path=") }
                        .mapNotNull { cookie ->
                            val result = Cookie.parse(url, cookie)
                            // Logs only the part before '=', so cookie values stay out of the log,
                            // and it logs even when parsing has failed.
                            logCookie(cookie, url)
                            result
                        }
                },
            )

    /**
     * Each cookie is stored under the response URL in its string form, and a missing manager only
     * gets logged, so no cookies are saved.
     */
    override fun saveFromResponse(
        url: HttpUrl,
        cookies: List<Cookie>
    ) {
        getCookieManager()
            .fold(
                onError = { error ->
                    logNativeCookieManagerError(error)
                },
                onSuccess = { cookieManager ->
                    cookies.forEach { cookie ->
                        cookieManager.setCookie(url.toString(), cookie.toString())
                        DebugLog.logState(
                            tag = "CookieManagerBackedCookieJar",
                            state = "Store Cookie",
                            message = "url: $url, cookie: ${cookie.name}",
                        )
                    }
                }
            )
    }

    private fun logNativeCookieManagerError(error: Throwable) {
        DebugLog.logState(
            tag = "CookieManagerBackedCookieJar",
            state = "Load Cookie Manager",
            message = "Failed to load native CookieManager: ${error.localizedMessage}",
        )
        crashLogger.logHandledException(
            exception = error,
        )
    }

    private fun logCookie(
        cookie: String,
        url: HttpUrl
    ) {
        DebugLog.logState(
            tag = "CookieManagerBackedCookieJar",
            state = "Load Cookie",
            message = "url: $url, cookie: ${cookie.substringBefore('=')}",
        )
    }
}
