/*
 * Dispatcher destination for the "age-verification" route that copies optional tracking data into
 * the extras of the intent that starts it.
 */
package ageverification

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

class AgeVerificationIntentAction(
    private val trackingData: AgeVerificationTrackingData?,
) : DispatcherDestination("age-verification") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.putTrackingData(trackingData)
    }
}
