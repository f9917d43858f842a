/*
 * Holds reusable composable lambdas for tab slots: one renders nothing, and the other shows the
 * tab layout shimmer stretched across a row.
 */
package app.menu.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object TabLayoutSingletons {

    val emptyLambda: @Composable () -> Unit = {}

    val shimmerLambda: @Composable () -> Unit = {
        Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
        ) {
            // A weight of 1f gives the shimmer all of the row's free width.
            JetTabLayoutShimmer(Modifier.weight(1f))
        }
    }

}
