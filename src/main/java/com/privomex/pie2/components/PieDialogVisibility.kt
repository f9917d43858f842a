package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.StyledString

/**
 * the String-title dialog in the form the payment polling screen calls it: composed only
 * while [isVisible] is true, [canDismissOnClickOutside] is the dialog's dismissOnClickOutside.
 */
@Suppress("DEPRECATION")
@Composable
fun PieDialog(
    actions: DialogActions,
    title: String,
    message: StyledString?,
    isVisible: Boolean,
    canDismissOnClickOutside: Boolean,
    modifier: Modifier = Modifier,
) {
    if (isVisible) {
        PieDialog(actions, title, modifier, message = message, dismissOnClickOutside = canDismissOnClickOutside)
    }
}
