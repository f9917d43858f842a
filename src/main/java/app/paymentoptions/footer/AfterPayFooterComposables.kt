/*
 * Keeps two composable lambdas as properties: one draws AfterPayFooterContent, the other draws
 * PaymentOptionsAfterPayFooter.
 */
package app.paymentoptions.footer

import androidx.compose.runtime.Composable

internal object AfterPayFooterComposables {
    val afterPayFooterContentLambda: @Composable () -> Unit = {
        AfterPayFooterContent()
    }

    val afterPayFooterPreviewLambda: @Composable () -> Unit = {
        PaymentOptionsAfterPayFooter()
    }
}
