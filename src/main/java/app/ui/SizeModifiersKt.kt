/*
 * Shared small helpers, including a modifier that passes the laid-out height in pixels, optionally
 * transformed, to a callback on every global positioning.
 */
package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned

val emptyAction: () -> Unit = {}

val String.Companion.EMPTY: String
    get() = ""

fun String.containsSpace(): Boolean = contains(" ")

fun Modifier.onGloballyPositionedSize(
    updater: (Int) -> Unit,
    calculation: (Int) -> Int = { it },
): Modifier = onGloballyPositioned { coordinates ->
    val height = coordinates.size.height
    // With calculation { it / 2 }, a height of 300 px reports 150.
    updater(calculation(height))
}
