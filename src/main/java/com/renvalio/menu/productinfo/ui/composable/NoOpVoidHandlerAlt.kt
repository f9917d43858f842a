/*
 * Callable singleton that takes any nullable argument, does nothing and yields a null Void.
 */
package com.renvalio.menu.productinfo.ui.composable

object NoOpVoidHandlerAlt : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? = null
}
