package app.ui.preview

import androidx.compose.runtime.Composable
import com.torrevel.sdk.data.api.models.ConsumerData

object BenefitCardPreviews {
    /**
     * Previews A and B are identical: a signed-in consumer with the premium product.
     */
    val benefitCardPreviewA: @Composable () -> Unit = {
        BenefitCard(
            product = premiumProduct,
            signedIn = ConsumerData(firstName = "Max", lastName = "Mustermann"),
            onSelectionButtonAction = {},
            onDetailsButtonAction = {}
        )
    }

    val benefitCardPreviewB: @Composable () -> Unit = {
        BenefitCard(
            product = premiumProduct,
            signedIn = ConsumerData(firstName = "Max", lastName = "Mustermann"),
            onSelectionButtonAction = {},
            onDetailsButtonAction = {}
        )
    }

    /**
     * Signed-out case: null signedIn with the basic product.
     */
    val benefitCardPreviewC: @Composable () -> Unit = {
        BenefitCard(
            product = basicProduct,
            signedIn = null,
            onSelectionButtonAction = {},
            onDetailsButtonAction = {}
        )
    }

    /**
     * A different signed-in consumer with the deluxe product; all button actions are no-ops.
     */
    val benefitCardPreviewD: @Composable () -> Unit = {
        BenefitCard(
            product = deluxeProduct,
            signedIn = ConsumerData(firstName = "Anna", lastName = "Schmidt"),
            onSelectionButtonAction = {},
            onDetailsButtonAction = {}
        )
    }
}
