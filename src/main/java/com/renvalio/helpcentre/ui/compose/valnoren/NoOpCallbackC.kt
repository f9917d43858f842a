/*
 * Singleton function that ignores the action it is given.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import app.helpcontext.model.Action2

// Default content type: none.
internal object NoOpCallbackC : (Action2) -> Nothing? {
    /**
     * The Nothing? return type admits null as its only value.
     */
    override fun invoke(action: Action2): Nothing? = null
}
