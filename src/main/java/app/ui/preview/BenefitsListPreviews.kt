/*
 * Holds ready-made composable lambdas that render BenefitsList in four states: two with a named
 * consumer and the full products list, and two with no consumer data and only the first product.
 * Each lambda wires its three click parameters to its own private callbacks. Every callback
 * ignores its String argument, so clicks in these renderings change nothing. Each Alt variant
 * matches its partner except for which callback instances it passes.
 */
package app.ui.preview

import androidx.compose.runtime.Composable
import com.torrevel.sdk.data.api.models.ConsumerData

internal object BenefitsListPreviews {

    /**
     * Like every handler in this object, it accepts a String and discards it.
     */
    private val onFirstAction: (String) -> Unit = {}

    private val onSecondAction: (String) -> Unit = {}

    private val onThirdAction: (String) -> Unit = {}

    private val onFirstActionAlt: (String) -> Unit = {}

    private val onSecondActionAlt: (String) -> Unit = {}

    private val onThirdActionAlt: (String) -> Unit = {}

    /**
     * Renders the full products list for a consumer named Max Mustermann.
     */
    internal val benefitsListPreviewWithConsumer: @Composable () -> Unit = {
        BenefitsList(
            products = products,
            data = ConsumerData(firstName = "Max", lastName = "Mustermann"),
            onProductClick = onFirstAction,
            onInfoClick = onSecondAction,
            onFooterLinkClick = onThirdAction
        )
    }

    internal val benefitsListPreviewWithConsumerAlt: @Composable () -> Unit = {
        BenefitsList(
            products = products,
            data = ConsumerData(firstName = "Max", lastName = "Mustermann"),
            onProductClick = onFirstActionAlt,
            onInfoClick = onSecondActionAlt,
            onFooterLinkClick = onThirdActionAlt
        )
    }

    private val onFirstEmpty: (String) -> Unit = {}

    private val onSecondEmpty: (String) -> Unit = {}

    private val onThirdEmpty: (String) -> Unit = {}

    private val onFirstEmptyAlt: (String) -> Unit = {}

    private val onSecondEmptyAlt: (String) -> Unit = {}

    private val onThirdEmptyAlt: (String) -> Unit = {}

    /**
     * Null data renders the list with no consumer. listOf(products.first()) keeps exactly one
     * entry and throws NoSuchElementException if products is empty.
     */
    internal val benefitsListPreviewEmpty: @Composable () -> Unit = {
        BenefitsList(
            products = listOf(products.first()),
            data = null,
            onProductClick = onFirstEmpty,
            onInfoClick = onSecondEmpty,
            onFooterLinkClick = onThirdEmpty
        )
    }

    internal val benefitsListPreviewEmptyAlt: @Composable () -> Unit = {
        BenefitsList(
            products = listOf(products.first()),
            data = null,
            onProductClick = onFirstEmptyAlt,
            onInfoClick = onSecondEmptyAlt,
            onFooterLinkClick = onThirdEmptyAlt
        )
    }
}
