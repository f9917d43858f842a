/*
 * Declares the single check that decides whether an Action2 is permitted.
 */
package action

import app.helpcontext.model.Action2

interface ActionFilter {
    fun allows(action: Action2): Boolean
}
