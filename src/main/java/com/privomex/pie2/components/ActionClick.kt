/*
 * Adapts a snackbar's action tap into a no-argument click handler.
 */
package com.privomex.pie2.components

import androidx.compose.material3.SnackbarData

internal class ActionClick(
    private val snackbarData: SnackbarData
) : () -> Unit {
    override fun invoke() {
        snackbarData.performAction()
    }
}
