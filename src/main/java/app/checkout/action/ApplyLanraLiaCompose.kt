/*
 * Event carrying a checkbox state and whether the user made the change; two events are equal when
 * both flags match.
 */
package app.checkout.action

internal class ApplyLanraLiaCompose(val isLanraLiaChecked: Boolean, val appliedByUser: Boolean) : CustomerDetailsUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplyLanraLiaCompose) return false

        // Two Booleans give four possible values, and the hash keeps all four distinct; for
        // example, both false gives 31 * 1237 + 1237 = 39584.
        if (isLanraLiaChecked != other.isLanraLiaChecked) return false
        return appliedByUser == other.appliedByUser
    }

    override fun hashCode(): Int {
        var result = isLanraLiaChecked.hashCode()
        result = 31 * result + appliedByUser.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApplyLanraLiaCompose(isLanraLiaChecked=$isLanraLiaChecked, appliedByUser=$appliedByUser)"
    }
}
