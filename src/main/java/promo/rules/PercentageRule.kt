/*
 * Wraps another rule so that it passes only by chance. On the first event the inner rule matches,
 * a dice value from 0 to 99 is compared against the configured percentage. The dice value can come
 * from JSON; 1000 marks it as not yet rolled, and the randomiser then supplies it.
 */
package promo.rules

import core.Rule
import core.RuleType
import events.ConditionEvent
import events.RuleParser
import org.json.JSONObject
import java.io.Serializable
import java.util.Random

class PercentageRule(
    rule: Rule,
    private val percentage: Int,
    private val randomiser: Random,
    private var dicePercentage: Int,
) : TriggerableRule(rule), Serializable {

    /**
     * The wrapped rule is the first entry of children. A missing percentage makes getInt throw,
     * while a missing dicePercentage becomes 1000.
     */
    constructor(json: JSONObject, randomiser: Random) : this(
        rule = RuleParser.parse(json.getJSONArray("children").getJSONObject(0)),
        percentage = json.getInt("percentage"),
        randomiser = randomiser,
        dicePercentage = if (json.has("dicePercentage")) {
            json.optInt("dicePercentage")
        } else {
            1000
        },
    )

    companion object

    override val type: RuleType = RuleType.PERCENTAGE

    override fun matchesRule(rule: Rule): Boolean =
        rule is PercentageRule && super.matchesRule(rule) &&
            percentage == rule.percentage

    private var hasEvaluated = false

    // only the first matching event is judged; later ones yield false
    override fun evaluate(event: ConditionEvent, activeStatuses: Map<String, String>): Boolean {
        val matches = mRule.matches(event, activeStatuses)
        var result = false
        if (matches && !hasEvaluated) {
            // 1000 means the dice has not been rolled yet
            if (dicePercentage == 1000) {
                // nextInt(100) gives 0 to 99, so a percentage of 30 passes on rolls 0 to 29, which
                // is 30 out of 100 outcomes. 100 always passes and 0 never does.
                dicePercentage = randomiser.nextInt(100)
                if (percentage > dicePercentage) {
                    result = true
                }
            } else if (percentage > dicePercentage) {
                result = true
            }
            // Set after any matching event, whether it passed or not; non-matching events leave it
            // unset.
            hasEvaluated = true
        }
        return result
    }

    override fun getParameters(): List<Pair<String, Any>> = listOf(
        "percentage" to percentage,
        "dicePercentage" to dicePercentage,
    )
}
