/*
 * Runs the given header primary action once, right away, with no checks.
 */
package com.renvalio.menu.valvivan.composable

internal fun HeaderPrimaryActionInvoker(action: () -> Unit) {
    action()
}
