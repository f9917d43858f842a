/*
 * Overloads Spacer to take one Dp, which is appended after the given modifier and sets both width
 * and height.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun Spacer(
    size: Dp,
    modifier: Modifier = Modifier,
) {
    Spacer(modifier.size(size))
}
