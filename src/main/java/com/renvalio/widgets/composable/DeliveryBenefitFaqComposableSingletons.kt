/*
 * Holds composable lambdas that render a delivery-benefit bottom sheet filled with fixed sample
 * text and values. Four FAQ item lambdas are built first and handed, in that order, to the sheet
 * as its faqItems list. getBenefitBottomSheetContent is the only public member and returns that
 * assembled lambda. The button callbacks wired into the sheet do nothing, and the price formatter
 * ignores its argument.
 */
package com.renvalio.widgets.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.drawable.BriroTixDetailsStrings
import app.linkify.UiText

internal object DeliveryBenefitFaqComposableSingletons {

    /**
     * The question string is formatted with 90, and the answer with "Nomsy" then 90, filling the
     * resources' placeholders in that order.
     */
    private val extensionModalContent: @Composable () -> Unit = {
        FaqItem(
            headerText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_extension_modal_question_1, 90),
            expandedText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_extension_modal_answer_1, "Nomsy", 90)
        )
    }

    private val faqItemOne: @Composable () -> Unit = {
        FaqItem(
            headerText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_question_1),
            expandedText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_answer_1)
        )
    }

    private val faqItemTwo: @Composable () -> Unit = {
        FaqItem(
            headerText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_question_2),
            expandedText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_answer_2)
        )
    }

    /**
     * Only the question takes a format argument here; the answer string is used as is.
     */
    private val faqItemThree: @Composable () -> Unit = {
        FaqItem(
            headerText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_question_3, "Nomsy"),
            expandedText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_answer_3)
        )
    }

    /**
     * The item lambdas are read when this lambda runs during composition, not when the object is
     * initialised, so their declaration order above does not matter.
     */
    private val benefitBottomSheetContent: @Composable () -> Unit = {
        DeliveryBenefitWithFaqSectionBottomSheet(
            requirements = "£12",
            price = "£4.76",
            title = UiText.fromString("Nomsy Premium"),
            faqItems = listOf(
                extensionModalContent,
                faqItemOne,
                faqItemTwo,
                faqItemThree
            ),
            onOtpButtonClick = { emptyAction() },
            heading = "No subscription required, no automatic renewals. After 33 days, the choice to buy another 33 days of free delivery is up to you!",
            onTermsClick = { emptyAlternateAction() },
            formatPrice = { formatAmount(it) }
        )
    }

    /**
     * Returns the same lambda instance on every call, so callers get a stable reference across
     * recompositions.
     */
    fun getBenefitBottomSheetContent(): @Composable (() -> Unit) {
        return benefitBottomSheetContent
    }

    private fun emptyAction() {
        // No-op
    }

    private fun emptyAlternateAction() {
        // No-op
    }

    /**
     * Returns the same text whatever amount is passed in.
     */
    private fun formatAmount(amount: Double) = "$0"
}
