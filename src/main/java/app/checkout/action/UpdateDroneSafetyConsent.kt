/*
 * Event carrying the drone-safety consent flag; two events are equal exactly when the flag
 * matches.
 */
package app.checkout.action

internal class UpdateDroneSafetyConsent(val droneSafetyConsent: Boolean) : CustomerDetailsUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateDroneSafetyConsent) return false

        return droneSafetyConsent == other.droneSafetyConsent
    }

    override fun hashCode(): Int {
        // A Boolean hashes to 1231 for true and 1237 for false, so the two possible events never
        // collide.
        return droneSafetyConsent.hashCode()
    }

    override fun toString(): String {
        return "UpdateDroneSafetyConsent(droneSafetyConsent=$droneSafetyConsent)"
    }
}
