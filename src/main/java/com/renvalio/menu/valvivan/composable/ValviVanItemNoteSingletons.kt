/*
 * Holds one composable lambda that draws a ReceiptItemNote with fixed note text on the theme
 * background colour, created once for reuse.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.JetTheme

internal object ValviVanItemNoteSingletons {
    val noteItemLambda: @Composable () -> Unit = {
        ReceiptItemNote(
            notes = "No sauce please",
            modifier = Modifier.background(
                color = JetTheme.colors.background,
            ),
        )
    }
}
