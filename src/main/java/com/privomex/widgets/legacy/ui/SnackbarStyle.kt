package com.privomex.widgets.legacy.ui

import com.google.android.material.snackbar.Snackbar

/**
 * Shows a snackbar built by a legacy (View) screen; the screens call this instead of [Snackbar.show].
 */
fun Snackbar.showStyled() {
    show()
}

/**
 * Shows a snackbar from a legacy (View) screen, as [showStyled] does; the help and sign-in screens
 * call it by this name.
 */
fun Snackbar.display() {
    show()
}
