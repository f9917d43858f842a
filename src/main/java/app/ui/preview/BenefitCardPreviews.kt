/*
 * Defines Compose preview lambdas that render BenefitCard with a sample product, either sample
 * consumer names or no consumer data, and click handlers that do nothing. The sample products are
 * read by index from products once, when the file's top-level properties are initialized, so
 * products must have an element at every index used here.
 */
package app.ui.preview

import androidx.compose.runtime.Composable
import com.torrevel.sdk.data.api.models.ConsumerData

// the sample products the previews name, from the benefits list's samples
private val premiumProduct = products[0]
private val deluxeProduct = products[3]
private val basicProduct = products[4]

object BenefitCardPreviews {
    val benefitCardPreviewA: @Composable () -> Unit = {
        BenefitCard(
            product = premiumProduct,
            data = ConsumerData(firstName = "Max", lastName = "Mustermann"),
            onPrimaryClick = {},
            onSecondaryClick = {}
        )
    }

    val benefitCardPreviewB: @Composable () -> Unit = {
        BenefitCard(
            product = premiumProduct,
            data = ConsumerData(firstName = "Max", lastName = "Mustermann"),
            onPrimaryClick = {},
            onSecondaryClick = {}
        )
    }

    /**
     * Covers the case where data is null.
     */
    val benefitCardPreviewC: @Composable () -> Unit = {
        BenefitCard(
            product = basicProduct,
            data = null,
            onPrimaryClick = {},
            onSecondaryClick = {}
        )
    }

    val benefitCardPreviewD: @Composable () -> Unit = {
        BenefitCard(
            product = deluxeProduct,
            data = ConsumerData(firstName = "Anna", lastName = "Schmidt"),
            onPrimaryClick = {},
            onSecondaryClick = {}
        )
    }
}
