/*
 * Shows a PieToastHost driven by the given state, raised from the bottom by the theme's
 * toastHostBottom spacing so toasts sit above that margin.
 */
package freedelivery.management.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.PieToastHostState
import app.theme3.JetThemeValues

@Composable
public fun FreeDeliveryManagementSnackBarHost(
    snackbarHostState: PieToastHostState,
): Unit {
    val modifier: androidx.compose.ui.Modifier = Modifier.padding(
        bottom = JetThemeValues.spacings.toastHostBottom,
    )
    PieToastHost(
        snackbarHostState,
        modifier,
    )
}
