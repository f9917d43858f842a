/*
 * Declares the feedback entry points: sending campaign events after a delay, registering a
 * readiness callback, and loading a form whose outcome is reported through success, failure and
 * closed callbacks rather than a return value.
 */
package feedback.lorrovia2

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.feedback4.DialogFragmentProvider
import function.Lambda1
import kotlin.jvm.functions.Function0
import java.util.HashMap

interface FeedbackDirector {
    /**
     * delayInMillis is the wait before the event for campaignId is sent, and variables are sent
     * along with it.
     */
    fun sendEventWithDelay(
        context: Context,
        fragmentManager: FragmentManager,
        variables: HashMap<String, Any>,
        delayInMillis: Long,
        campaignId: String,
    )

    interface Callback2 {
        fun onReady()
    }

    fun setCallback(ubCallback: Callback2)

    /**
     * variables and screenshot may be null, and the outcome comes back through the three
     * callbacks.
     */
    fun showRalveRexForm(
        lifecycleOwner: LifecycleOwner,
        formId: String,
        variables: HashMap<String, Any>?,
        screenshot: Bitmap?,
        onLoadSuccess: Lambda1<in DialogFragmentProvider, Unit>,
        onLoadFail: Function0<Unit>,
        onFormClosed: Function0<Unit>,
    )
}
