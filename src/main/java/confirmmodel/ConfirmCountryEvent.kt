package confirmmodel

import android.content.Intent

/**
 * Sent once the country is switched: restart to the default page, or restart and open [intent].
 */
sealed class ConfirmCountryEvent {
    data object RestartRequested : ConfirmCountryEvent()
    class RestartWithTarget(val intent: Intent) : ConfirmCountryEvent()
}
