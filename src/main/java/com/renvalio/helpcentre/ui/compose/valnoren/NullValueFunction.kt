/*
 * Accepts any value and returns null, usable as a constant-null mapper.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

internal object NullValueFunction : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
