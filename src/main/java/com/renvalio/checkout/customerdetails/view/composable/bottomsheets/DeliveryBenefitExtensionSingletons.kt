/*
 * Provides FAQ entries as composable lambdas held in properties of an object, so every read
 * returns the same lambda instance created once at initialization. Each lambda, when invoked
 * inside a composition, draws one FaqItem whose header and expanded text come from a question and
 * answer string resource pair.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvalio.app.R.string as StringRes
import com.renvalio.widgets.composable.FaqItem
import app.ui.drawable.BriroTixDetailsStrings

internal object DeliveryBenefitExtensionSingletons {
    /**
     * Uses the same question and answer resources as OneTimePurchaseInfoSingletons.firstFaq, and
     * otpFaqSecond likewise matches secondFaq.
     */
    internal val otpFaqFirst: @Composable () -> Unit = {
        FaqItem(
            headerText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_question_1),
            expandedText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_answer_1),
        )
    }
    internal val otpFaqSecond: @Composable () -> Unit = {
        FaqItem(
            headerText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_question_2),
            expandedText = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_answer_2),
        )
    }
    /**
     * Takes its strings from checkout resources, not BriroTixDetailsStrings.
     */
    internal val extensionFaq: @Composable () -> Unit = {
        FaqItem(
            headerText = stringResource(StringRes.checkout_details_extension_modal_question_2),
            expandedText = stringResource(StringRes.checkout_details_extension_modal_answer_2),
        )
    }
}
