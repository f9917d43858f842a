/*
 * Holds fixed composable content for the free-delivery FAQ entries and screens, with no state of
 * its own; each function renders a single component when composed. The screen entries pass a
 * placeholder brand string, true and no-op callbacks, and differ mainly in which RefundButtonState
 * they pass. That choice shows the refund button as active, inactive or absent. The plain variant
 * renders the same limit string resource as textLimitLambda.
 */
package freedelivery.management.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.delivery.resources.UnlimitedDeliveryResources

internal object FreeDeliveryFaqSingletons {

    @Composable
    fun renewalTextLambda() {
        SimpleTextFaq(stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_text_renewal))
    }

    @Composable
    fun textLimitLambda() {
        SimpleTextFaq(stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_text_limit))
    }

    @Composable
    fun textLimitPlainLambda() {
        SimpleTextFaq(stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_text_limit))
    }

    @Composable
    fun activeExtensibleLambda() {
        // RefundButtonActive needs both a refund and a contact-us callback; here both do nothing,
        // so taps have no effect.
        FreeDeliveryActiveExtensible(
            "SampleBrand+",
            RefundButtonState.RefundButtonActive(
                onRefundClicked = {},
                onContactUsClicked = {}
            ),
            true,
            {},
            {},
            {}
        )
    }

    @Composable
    fun activeExtensibleNoFaqLambda() {
        // NoRefundButton carries only the contact-us callback.
        FreeDeliveryActiveExtensible(
            "SampleBrand+",
            RefundButtonState.NoRefundButton(onContactUsClicked = {}),
            true,
            {},
            {},
            {}
        )
    }

    @Composable
    fun activeFaqLambda() {
        FreeDeliveryActiveFaq(
            "SampleBrand+",
            RefundButtonState.RefundButtonInactive(
                onContactUsClicked = {}
            ),
            true,
            {}
        )
    }

    @Composable
    fun inactiveFaqLambda() {
        FreeDeliveryInactiveFaq(
            "SampleBrand+",
            RefundButtonState.NoRefundButton(onContactUsClicked = {}),
            true,
            {}
        )
    }

}
