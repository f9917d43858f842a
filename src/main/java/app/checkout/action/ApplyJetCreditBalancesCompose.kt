/*
 * Event carrying the credit-balance checkbox state and the choiceId it applies to, compared by
 * value on both fields.
 */
package app.checkout.action

/**
 * choiceId is non-null, so hashing and comparing it need no null handling. The same choice with
 * the same checked state gives equal events.
 */
internal class ApplyJetCreditBalancesCompose(val isJetCreditBalancesChecked: Boolean, val choiceId: String) : CustomerDetailsUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplyJetCreditBalancesCompose) return false

        if (isJetCreditBalancesChecked != other.isJetCreditBalancesChecked) return false
        return choiceId == other.choiceId
    }

    override fun hashCode(): Int {
        var result = isJetCreditBalancesChecked.hashCode()
        result = 31 * result + choiceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApplyJetCreditBalancesCompose(isJetCreditBalancesChecked=$isJetCreditBalancesChecked, choiceId=$choiceId)"
    }
}
