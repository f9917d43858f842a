// Stand-in for the feedback-form SDK's entry point (Lorrovia; no registry serves it, and the project
// holds only its utilities), with the calls the app makes. There is no form server here: a form loads
// locally once the SDK is started (one comment field with Submit and Close, FormClient), a sent form is
// kept in memory (submittedForms), and each closed form is announced on sharedFlowClosingForm. Campaign
// events are kept (sentEvents); with no campaign server none of them shows a campaign.
package com.lorrovia.sdk.ubform

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.sdk.form.FormClient
import com.lorrovia.sdk.ubform.sdk.form.model.LorroviaTheme
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object Lorrovia {

    /** A form that was sent: its id, the answer typed in and the custom variables set at that time. */
    data class SubmittedForm(val formId: String, val comment: String, val customVariables: Map<String, Any>)

    /** A form that was closed, and whether it was sent first. */
    data class FormClosed(val formId: String, val sent: Boolean)

    @Volatile
    var appId: String? = null
        private set

    @Volatile
    var debugEnabled: Boolean = false

    @Volatile
    var theme: LorroviaTheme? = null

    @Volatile
    var isFooterLogoClickable: Boolean = true

    @Volatile
    var customVariables: Map<String, Any> = emptyMap()

    @Volatile
    var fragmentManager: FragmentManager? = null
        private set

    val preloadedFormIds: MutableList<String> = CopyOnWriteArrayList()

    val sentEvents: MutableList<String> = CopyOnWriteArrayList()

    val submittedForms: MutableList<SubmittedForm> = CopyOnWriteArrayList()

    private val closingForm = MutableSharedFlow<FormClosed>(extraBufferCapacity = 16)

    val sharedFlowClosingForm: SharedFlow<FormClosed> = closingForm.asSharedFlow()

    /** Starts the SDK with the app's id; the listener hears at once that it is ready. */
    fun initialize(context: Context, id: String, listener: LorroviaReadyCallback? = null) {
        appId = id
        listener?.onLorroviaInitialized()
    }

    fun preloadFeedbackForms(formIDs: List<String>) {
        preloadedFormIds.addAll(formIDs)
    }

    fun updateFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    /** Records the campaign event; no campaign server, so no campaign is shown for it. */
    fun sendEvent(context: Context, event: String) {
        sentEvents.add(event)
    }

    /** Loads the form (local): fails until the SDK is started, else hands the form's client over. */
    fun loadFeedbackForm(id: String, screenshot: Bitmap? = null, theme: LorroviaTheme? = null, callback: FormCallback) {
        if (appId == null) {
            callback.formLoadFail()
            return
        }
        callback.formLoadSuccess(FormClient(id, theme ?: this.theme))
    }

    internal fun submit(formId: String, comment: String) {
        submittedForms.add(SubmittedForm(formId, comment, customVariables))
    }

    internal fun closed(formId: String, sent: Boolean) {
        closingForm.tryEmit(FormClosed(formId, sent))
    }
}
