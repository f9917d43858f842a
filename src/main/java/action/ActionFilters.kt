/*
 * Provides two fixed filters that ignore the action they are given: one always permits it and one
 * never does.
 */
package action

import app.helpcontext.model.Action2

val allowAll: ActionFilter = object : ActionFilter {
    override fun allows(action: Action2) = true
}

private val blockAll: ActionFilter = object : ActionFilter {
    override fun allows(action: Action2) = false
}
