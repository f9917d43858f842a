/*
 * Holds the first two one-time purchase FAQ entries as shared composable lambdas, created once
 * when the object initializes.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvalio.widgets.composable.FaqItem
import app.ui.drawable.BriroTixDetailsStrings

internal object OneTimePurchaseInfoSingletons {
    /**
     * These are the first two items of the FAQ list in OneTimePurchaseInfoBottomSheet, and their
     * resources match otpFaqFirst and otpFaqSecond in DeliveryBenefitExtensionSingletons.
     */
    internal val firstFaq: @Composable () -> Unit = {
        FaqItem(
            headerText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_question_1),
            expandedText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_answer_1),
        )
    }

    internal val secondFaq: @Composable () -> Unit = {
        FaqItem(
            headerText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_question_2),
            expandedText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_answer_2),
        )
    }
}
