/*
 * Answers whether an action is allowed by asking the filter from the country provider on every
 * call.
 */
package action

import app.helpcontext.model.Action2

class ActionGate(
    private val actionFilterConfig: CountryActionFilterProvider
) {
    fun isAllowed(action: Action2): Boolean = actionFilterConfig.get().allows(action)
}
