/*
 * Closed set of legacy consent states: ValidState carries a CookiesMode, while the other three are
 * singletons without data. Each overrides toString with a short label such as
 * Valid(cookiesMode=ALL).
 */
package consent

sealed class LegacyConsentState {

    data class ValidState(val cookiesMode: CookiesMode) : LegacyConsentState() {
        override fun toString(): String {
            return "Valid(cookiesMode=$cookiesMode)"
        }
    }

    data object LegacyState : LegacyConsentState() {
        override fun toString(): String {
            return "Legacy"
        }
    }

    data object NotYetChosenState : LegacyConsentState() {
        override fun toString(): String {
            return "NotYetChosen"
        }
    }

    data object InvalidState : LegacyConsentState() {
        override fun toString(): String {
            return "Invalid"
        }
    }

}
