package feedback.lorrovia2

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.feedback4.DialogFragmentProvider
import java.util.HashMap

/**
 * Every call is ignored; loadForm never invokes onLoadSuccess, onLoadFail or onFormClosed, so
 * callers get no signal.
 */
internal class NoOpFormLauncher : FeedbackDirector {

    override fun setCallback(ubCallback: FeedbackDirector.Callback2) = Unit

    override fun loadForm(
        lifecycleOwner: LifecycleOwner,
        formId: String,
        variables: HashMap<String, Any>?,
        screenshot: Bitmap?,
        onLoadSuccess: (DialogFragmentProvider) -> Unit,
        onLoadFail: () -> Unit,
        onFormClosed: () -> Unit
    ) = Unit

    /**
     * Nothing is sent or scheduled; the delay is ignored.
     */
    override fun sendEventWithDelay(
        context: Context,
        fragmentManager: FragmentManager,
        variables: HashMap<String, Any>,
        delayInMillis: Long,
        campaignId: String
    ) = Unit
}
