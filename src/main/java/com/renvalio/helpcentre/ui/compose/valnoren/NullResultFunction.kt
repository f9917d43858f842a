/*
 * A single shared function object that ignores its argument and returns null.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
