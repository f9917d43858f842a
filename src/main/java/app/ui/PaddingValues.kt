/*
 * Sums left and right padding resolved for a left-to-right layout. For example, 8 dp and 12 dp
 * give 20 dp of total horizontal padding.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun PaddingValues.calculateHorizontalPadding() =
    (
            calculateLeftPadding(LayoutDirection.Ltr) +
                    calculateRightPadding(
                        LayoutDirection.Ltr,
                    )
            )
