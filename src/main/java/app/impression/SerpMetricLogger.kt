/*
 * Builds SERP metric events and hands each one to the logMetric callback the caller passes in, so
 * the object keeps no state and sends nothing itself. Every event uses the module "SERP". The
 * methods differ only in the message text and in whether they attach a count or a stack trace.
 * Stack traces go through MetricDetails' secondary constructor, which leaves the data map empty
 * when the trace is null.
 */
package app.impression

import app.model2.ParseError as ErrorLog
import app.placement.ResolveCategory
import app.search.PromoBanner

object SerpMetricLogger {
    /**
     * The count is stored as the ResolveCategory object itself under the "DisplayedRestaurants"
     * key, not as a bare number.
     */
    fun logDisplayedRestaurants(logMetric: (MetricDetails) -> Unit, number: ResolveCategory) {
        logMetric.invoke(
            MetricDetails(
                module = "SERP",
                message = "Number of restaurants displayed to a user",
                data = mapOf("DisplayedRestaurants" to number),

                )
        )
    }

    /**
     * Same shape as logDisplayedRestaurants, but the count goes under the "DisplayedSuggestions"
     * key.
     */
    fun logDisplayedSuggestions(logMetric: (MetricDetails) -> Unit, number: ResolveCategory) {
        logMetric.invoke(
            MetricDetails(
                module = "SERP",
                message = "Number of suggestions displayed to a user",
                data = mapOf("DisplayedSuggestions" to number),
            )
        )
    }

    fun logGoToMenuScreen(logMetric: (MetricDetails) -> Unit) {
        logMetric.invoke(
            MetricDetails(
                module = "SERP",
                message = "GoToMenuScreen"
            )
        )
    }

    /**
     * Uses the same "ResponseParsingError" message as logResponseParsingErrors, so events from the
     * two methods differ only in their stack trace text.
     */
    fun logResponseError(logMetric: (MetricDetails) -> Unit, errorDetails: ErrorDetails) {
        logMetric.invoke(
            MetricDetails(
                module = "SERP",
                message = "ResponseParsingError",
                stackTrace = errorDetails.stackTrace
            )
        )
    }

    /**
     * Emits one event per entry, using each ParseError's value as the stack trace; an empty set
     * logs nothing.
     */
    fun logResponseParsingErrors(logMetric: (MetricDetails) -> Unit, errorLogs: Set<ErrorLog>) {
        errorLogs.forEach {
            logMetric.invoke(
                MetricDetails(
                    module = "SERP",
                    message = "ResponseParsingError",
                    stackTrace = it.value
                )
            )
        }
    }

    fun logAutocompleteNoLatLongFallback(logMetric: (MetricDetails) -> Unit) {
        logMetric.invoke(
            MetricDetails(
                module = "SERP",
                message = "AutocompleteNoLatLongFallback",
            )
        )
    }

    /**
     * Prefixes the error message with "SERP "; a null message becomes the text "SERP null" through
     * string templating.
     */
    fun logSerpError(logMetric: (MetricDetails) -> Unit, errorDetails: ErrorDetails) {
        logMetric.invoke(
            MetricDetails(
                module = "SERP",
                message = "SERP ${errorDetails.message}",
                stackTrace = errorDetails.stackTrace
            )
        )
    }

    fun logFailedOpenLink(
        logMetric: (MetricDetails) -> Unit,
        promoBannerId: PromoBanner.Id,
        deeplink: PromoBanner.DeepLink
    ) {
        logMetric.invoke(
            MetricDetails(
                module = "SERP",
                message = "Failed to open link: cardId-{CARD_ID_PLACE_HOLDER}, link-{URL_PLACE_HOLDER}"
                    .replace(
                        "{CARD_ID_PLACE_HOLDER}",
                        promoBannerId.value
                    )
                    .replace(
                        "{URL_PLACE_HOLDER}",
                        deeplink.value
                    )
            )
        )
    }

    fun logClickToScrollToTop(logMetric: (MetricDetails) -> Unit) {
        logMetric.invoke(
            MetricDetails(
                module = "SERP",
                message = "ClickToScrollToTop"
            )
        )
    }
}
