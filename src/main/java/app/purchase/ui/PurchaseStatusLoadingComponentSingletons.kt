/*
 * Keeps one lambda that shows PurchaseStatusLoadingComponent with TrackingStatus.Unknown. It is
 * created once in the companion instance, so references through instance share it.
 */
package app.purchase.ui

import androidx.compose.runtime.Composable
import app.tracking2.TrackingStatus

internal class PurchaseStatusLoadingComponentSingletons {
    val loadingComponentLambda: @Composable () -> Unit =
        { PurchaseStatusLoadingComponent(TrackingStatus.Unknown) }

    internal companion object {
        val instance = PurchaseStatusLoadingComponentSingletons()
    }
}
