/*
 * Holds one composable lambda that shows ReviewWallDisabledInfoBottomSheet with fixed sample
 * service and vendor names and do-nothing actions. The lambda is built once when the object
 * initialises, so every caller gets the same instance.
 */
package menu.ui.composable

import androidx.compose.runtime.Composable

object ReviewWallDisabledInfoBottomSheetSingletons {

    val disabledInfoLambda: @Composable () -> Unit

    private val primaryActionLambda: () -> Unit = {
    }

    private val secondaryActionLambda: () -> Unit = {
    }

    init {
        disabledInfoLambda = @Composable {
            ReviewWallDisabledInfoBottomSheet(
                deliveryService = "Sample Delivery",
                vendorName = "Sample Bistro",
                primaryAction = primaryActionLambda,
                secondaryAction = secondaryActionLambda
            )
        }
    }
}
