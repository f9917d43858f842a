/*
 * Base for rules that wrap one inner rule, handing BaseRule its type and a one-item child list,
 * and keeping its own settable triggered flag.
 */
package promo.rules

import core.BaseRule
import core.Rule
import java.io.Serializable

abstract class TriggerableRule(
    val mRule: Rule,
    isTriggered: Boolean = false,
) : BaseRule(mRule.type, mutableListOf(mRule), isTriggered), Serializable {

    companion object;

    private var _isTriggered = isTriggered
    override fun isTriggered(): Boolean = _isTriggered
    override fun setTriggered(isTriggered: Boolean) { _isTriggered = isTriggered }
}
