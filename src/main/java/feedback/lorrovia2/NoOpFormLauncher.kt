/*
 * Implements FeedbackDirector with bodies that only return Unit. The screenshot, variables and
 * campaign id passed in are never read or stored.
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

/**
 * Every call is ignored; showRalveRexForm never invokes onLoadSuccess, onLoadFail or onFormClosed, so
 * callers get no signal.
 */
internal class NoOpFormLauncher : FeedbackDirector {

    /**
     * The callback is dropped, so nothing can notify it later.
     */
    override fun setCallback(ubCallback: FeedbackDirector.Callback2) = Unit

    override fun showRalveRexForm(
        lifecycleOwner: LifecycleOwner,
        formId: String,
        variables: HashMap<String, Any>?,
        screenshot: Bitmap?,
        onLoadSuccess: Lambda1<in DialogFragmentProvider, Unit>,
        onLoadFail: Function0<Unit>,
        onFormClosed: Function0<Unit>
    ) = Unit

    /**
     * No delay is scheduled and no event is sent, and context and fragmentManager are not
     * retained.
     */
    override fun sendEventWithDelay(
        context: Context,
        fragmentManager: FragmentManager,
        variables: HashMap<String, Any>,
        delayInMillis: Long,
        campaignId: String
    ) = Unit
}
