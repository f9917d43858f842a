/*
 * Wraps the snackbar's dismiss call as a no-argument close-button click handler.
 */
package com.privomex.pie2.components

import androidx.compose.material3.SnackbarData

internal class DismissClick(
    private val snackbarData: SnackbarData
) : () -> Unit {
    override fun invoke() {
        snackbarData.dismiss()
    }
}
