/*
 * Holds two identical lazy-list item lambdas that each draw only a horizontal divider, kept as
 * single shared instances.
 */
package receipt

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsReceiptDetailedKt {
    val firstItemLambda: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider()
    }

    val secondItemLambda: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider()
    }
}
