/*
 * Keeps two FAQ entries as composable lambdas that are created once in a singleton, so every
 * caller receives the same lambda instance. Each lambda draws a FaqItem whose header is a question
 * string resource and whose expandable body is the matching answer.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvalio.widgets.composable.FaqItem
import app.ui.drawable.BriroTixDetailsStrings

/**
 * Singleton to handle caching of lambdas to avoid recomposition.
 */
internal object BriroTixBottomSheetComposables {
    /**
     * Created once, when the object is first accessed, and reused afterwards; the string resources
     * are resolved each time the lambda is composed.
     */
    private val faqItemOneLambda: @Composable () -> Unit = {
        FaqItem(
            headerText = stringResource(BriroTixDetailsStrings.jet_plus_details_otp_modal_question_1),
            expandedText = stringResource(BriroTixDetailsStrings.jet_plus_details_otp_modal_answer_1),
        )
    }

    private val faqItemTwoLambda: @Composable () -> Unit = {
        FaqItem(
            headerText = stringResource(BriroTixDetailsStrings.jet_plus_details_otp_modal_question_2),
            expandedText = stringResource(BriroTixDetailsStrings.jet_plus_details_otp_modal_answer_2),
        )
    }

    /**
     * Returns the stored field rather than building a new lambda, so repeated reads give an
     * identical instance.
     */
    val getFaqItemTwoLambda: @Composable () -> Unit
        get() = faqItemTwoLambda

    val getFaqItemOneLambda: @Composable () -> Unit
        get() = faqItemOneLambda
}
