/*
 * Pairs a ScreenSize with an Orientation. toString prints it under the name Screen.
 */
package app.ui

import androidx.compose.runtime.Immutable

@Immutable
data class Screen2(
    val size: ScreenSize,
    val orientation: Orientation,
) {
    override fun toString(): String = "Screen(size=$size, orientation=$orientation)"
}
