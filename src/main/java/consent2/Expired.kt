/*
 * Consent state for a choice past its validity, keeping the date it was last updated.
 */
package consent2

import java.time.LocalDate

data class Expired(val lastUpdated: LocalDate) : ConsentState
