/*
 * Function that ignores its argument and always returns null.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

internal object NoOpVoidFunction : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
