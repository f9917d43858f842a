/*
 * Holds a bottom-sheet content slot whose lambda emits no UI.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.runtime.Composable

public object ValviVanCancelBottomsheetComposables {
    public val bottomSheetContent: @Composable () -> Unit = {

    }
}
