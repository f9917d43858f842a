/*
 * Event carrying the account-credit checkbox state and whether the user set it, compared by value
 * on both flags.
 */
package app.checkout.action

internal class ApplyAccountCreditCompose(val isAccountCreditChecked: Boolean, val appliedByUser: Boolean) : CustomerDetailsUiEvent() {
    /**
     * Only the first field has a destructuring component. `val (checked) = event` compiles, but
     * destructuring two values does not, because no component2 exists.
     */
    operator fun component1(): Boolean {
        return isAccountCreditChecked
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplyAccountCreditCompose) return false

        if (isAccountCreditChecked != other.isAccountCreditChecked) return false
        return appliedByUser == other.appliedByUser
    }

    override fun hashCode(): Int {
        var result = isAccountCreditChecked.hashCode()
        result = 31 * result + appliedByUser.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApplyAccountCreditCompose(isAccountCreditChecked=$isAccountCreditChecked, appliedByUser=$appliedByUser)"
    }
}
