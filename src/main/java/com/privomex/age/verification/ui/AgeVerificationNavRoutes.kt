/*
 * Builds and parses the passed-step route, which carries the exchange code as a URL-encoded query
 * argument.
 */
package com.privomex.age.verification.ui

import androidx.navigation.NavBackStackEntry
import java.net.URLDecoder
import java.net.URLEncoder

object AgeVerificationNavRoutes {
    private const val EXCHANGE_CODE_KEY = "exchange_code"

    /**
     * Example: the code "a b/c" encodes to "a+b%2Fc", giving
     * "mit-id.passed?exchange_code=a+b%2Fc".
     */
    fun createPassedRoute(exchangeCode: String) =
        "mit-id.passed?exchange_code={exchange_code}".replace(
            oldValue = "{exchange_code}",
            newValue = URLEncoder.encode(exchangeCode, Charsets.UTF_8.name()),
        )

    /**
     * Throws IllegalStateException when the entry has no exchange_code argument; otherwise
     * decoding turns "a+b%2Fc" back into "a b/c".
     */
    fun extractExchangeCode(backStackEntry: NavBackStackEntry): String {
        val encodedExchangeCode =
            backStackEntry.arguments?.getString(EXCHANGE_CODE_KEY)
                ?: error("Exchange code is not specified")
        return URLDecoder.decode(encodedExchangeCode, Charsets.UTF_8.name())
    }
}
