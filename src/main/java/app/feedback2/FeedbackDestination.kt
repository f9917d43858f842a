/*
 * Navigation destination for the feedback screen that passes an optional form id, custom variables
 * and screenshot URI as intent extras.
 */
package app.feedback2

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination
import java.util.HashMap

internal data class FeedbackDestination(
    val lorroviaFormId: String? = null,
    val variables: HashMap<String, String>? = null,
    val screenshotUri: String? = null
) : DispatcherDestination("feedback") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.run {
            // Together these flags reuse an existing instance of the target and clear the
            // activities above it, instead of stacking a new one.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // Null properties are still put, so these extras exist with null values.
            putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_FORM_ID", lorroviaFormId)
            putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_CUSTOM_VARIABLES", variables)
            putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_BITMAP_URI", screenshotUri)
        }
    }
}
