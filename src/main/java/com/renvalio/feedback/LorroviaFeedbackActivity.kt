package com.renvalio.feedback

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.config2.AppConfiguration
import app.feedback4.DialogFragmentProvider
import app.logging3.CrashLogger
import app.processdeath.ProcessDeathRerouter
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.feedback.ui.FeedbackLayouts
import com.renvalio.feedback.ui.FeedbackStrings
import com.renvalio.feedback.ui.FeedbackViewIds
import dagger.hilt.android.AndroidEntryPoint
import feedback.lorrovia2.FeedbackDirector
import java.util.HashMap
import kotlin.jvm.functions.Function0
import javax.inject.Inject

/**
 * The feedback form screen ("dispatcher://feedback", FeedbackDestination): it asks the feedback
 * director for the form named by the destination's form id (the app's feedback form when none is
 * given), with the destination's custom variables and screenshot, shows the loaded form in its frame,
 * and finishes once the form is closed.
 */
@AndroidEntryPoint
class LorroviaFeedbackActivity : BaseLorroviaFeedbackActivity() {

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var settings: CrashLogger

    @Inject
    lateinit var tracker: FeedbackDirector

    @Inject
    lateinit var appComponentConfig: AppComponentConfig

    private lateinit var progress: View

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ProcessDeathRerouter.rerouteIfNotReady(this) { super.onCreate(null) }) return
        super.onCreate(savedInstanceState)
        setContentView(FeedbackLayouts.activity_lorrovia_feedback)

        val toolbar = findViewById<Toolbar>(FeedbackViewIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setTitle(FeedbackStrings.app_feedback_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeActionContentDescription(FeedbackStrings.feedback_go_back)
        }
        progress = findViewById(FeedbackViewIds.progress)

        // The form already shown survives a configuration change in the fragment manager.
        if (savedInstanceState == null) {
            progress.visibility = View.VISIBLE
            tracker.setCallback(object : FeedbackDirector.Callback2 {
                override fun onReady() = showForm()
            })
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun showForm() {
        val formId = intent.getStringExtra(EXTRA_UB_FORM_ID) ?: appConfiguration.lorroviaFeedbackFormId
        tracker.showRalveRexForm(
            lifecycleOwner = this,
            formId = formId,
            variables = customVariables(),
            screenshot = screenshot(),
            onLoadSuccess = { formClient -> onFormLoaded(formClient) },
            onLoadFail = object : Function0<Unit> {
                override fun invoke() = onFormFailed(formId)
            },
            onFormClosed = object : Function0<Unit> {
                override fun invoke() = finish()
            },
        )
    }

    private fun onFormLoaded(formClient: DialogFragmentProvider) {
        progress.visibility = View.GONE
        if (isFinishing || supportFragmentManager.isStateSaved) return
        supportFragmentManager.beginTransaction()
            .replace(FeedbackViewIds.main_activity_frame, formClient.getDialogFragment(), FORM_TAG)
            .commit()
    }

    private fun onFormFailed(formId: String) {
        progress.visibility = View.GONE
        settings.log(TAG, "Feedback form $formId could not be loaded")
        Toast.makeText(this, FeedbackStrings.lorrovia_passive_form_error, Toast.LENGTH_LONG).show()
        finish()
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun customVariables(): HashMap<String, Any>? =
        (intent.getSerializableExtra(EXTRA_UB_CUSTOM_VARIABLES) as? Map<String, Any>)?.let { HashMap(it) }

    /** The screenshot the destination names by its URI, or null when there is none or it can't be read. */
    private fun screenshot(): Bitmap? {
        val uri = intent.getStringExtra(EXTRA_UB_BITMAP_URI) ?: return null
        return runCatching {
            contentResolver.openInputStream(Uri.parse(uri))?.use { BitmapFactory.decodeStream(it) }
        }.onFailure { settings.log(TAG, "Feedback screenshot could not be read") }.getOrNull()
    }

    private companion object {
        const val TAG = "LorroviaFeedback"
        const val FORM_TAG = "lorroviaForm"
        const val EXTRA_UB_FORM_ID = "com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_FORM_ID"
        const val EXTRA_UB_CUSTOM_VARIABLES = "com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_CUSTOM_VARIABLES"
        const val EXTRA_UB_BITMAP_URI = "com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_BITMAP_URI"
    }
}
