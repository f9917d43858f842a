/*
 * Holds two composable lambdas that draw nothing. They are created once in the companion instance,
 * so every reference through instance gets the same objects.
 */
package app.purchase.ui

import androidx.compose.runtime.Composable

// Empty composable content lambdas used by PurchaseStatusComponent.
internal class PurchaseStatusComponentSingletons {
    val statusComponentPreviewLambda: @Composable () -> Unit = {}
    val statusComponentLambda: @Composable () -> Unit = {}

    internal companion object {
        val instance = PurchaseStatusComponentSingletons()
    }
}
