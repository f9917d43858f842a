/*
 * Runs the given header secondary action once, right away, with no checks.
 */
package com.renvalio.menu.valvivan.composable

internal fun HeaderSecondaryActionInvoker(action: () -> Unit) {
    action()
}
