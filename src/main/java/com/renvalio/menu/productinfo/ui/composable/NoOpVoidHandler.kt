/*
 * Function object that ignores its one argument and always returns null.
 */
package com.renvalio.menu.productinfo.ui.composable

object NoOpVoidHandler : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? = null
}
