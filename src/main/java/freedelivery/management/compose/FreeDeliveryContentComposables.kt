/*
 * Holds composable lambdas that draw the free delivery active and inactive screens from fixed
 * sample input, so they render without live data. Every callback is a no-op, and both formatters
 * ignore their argument and return constant text, so each rendering varies only with the state
 * value passed in.
 */
package freedelivery.management.compose

import androidx.compose.runtime.Composable

internal object FreeDeliveryContentComposables {

    internal val emptyContentPreview: @Composable (() -> Unit) = @Composable {
    }

    internal val activeContentPreview: @Composable (() -> Unit) = @Composable {
        FreeDeliveryActive(
            state = unsuccessfulCancellationPreview,
            onRequestCancellationClicked = {},
            onContactUsClicked = {},
            onHelpClicked = {},
            onFaqSectionExpanded = {},
            onTermsAndConditionsClicked = {},
            formatMoney = { "\u20b40" },
            formatDate = { "18 Sep 2024" }
        )
    }

    internal val inactiveContentPreview: @Composable (() -> Unit) = @Composable {
        FreeDeliveryInactive(
            state = openedPreview,
            onContactUsClicked = {},
            onFaqSectionExpanded = {},
            onTermsAndConditionsClicked = {},
            formatMoney = { "\u20b40" },
            formatDate = { "18 Sep 2024" }
        )
    }
    /**
     * Draws the same inactive screen as the lambda above but with a different state value, so the
     * two can be compared side by side.
     */
    internal val inactiveContentPreviewWithState: @Composable (() -> Unit) = @Composable {
        FreeDeliveryInactive(
            state = cancellingPreview,
            onContactUsClicked = {},
            onFaqSectionExpanded = {},
            onTermsAndConditionsClicked = {},
            formatMoney = { "\u20b40" },
            formatDate = { "18 Sep 2024" }
        )
    }
}
