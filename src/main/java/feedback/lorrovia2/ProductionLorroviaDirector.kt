/*
 * Implements FeedbackDirector on top of the Lorrovia singleton. Construction initializes the SDK,
 * preloads the configured form and applies the theme and flags, and Lorrovia later calls
 * onLorroviaInitialized. Until then the ready flag is false, so campaign requests are cached in
 * pendingCampaigns and a readiness callback is held back. Initialization sets the flag, notifies
 * the callback and schedules each cached campaign as a delayed coroutine on the main thread. Forms
 * are loaded straight away without checking readiness, and their close events are passed on
 * through a lifecycle-bound collector.
 */
package feedback.lorrovia2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renvalio.di.config.JetBuildConfig
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.FormCallback
import com.lorrovia.sdk.ubform.LorroviaReadyCallback
import com.lorrovia.sdk.ubform.sdk.form.model.UbFonts
import com.lorrovia.sdk.ubform.sdk.form.model.LorroviaTheme
import app.config2.AppConfiguration
import designsystem.R as DesignSystemR
import app.feedback4.DialogFragmentProvider
import function.Lambda1
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import theming.ColorResolver
import java.util.HashMap
import java.util.LinkedList

/**
 * Bridges the feedback screens to the Lorrovia singleton. It is passed to Lorrovia.initialize as
 * the listener, so d() below runs once initialization completes.
 */
class ProductionLorroviaDirector(
    private val activity: Activity,
    appConfiguration: AppConfiguration,
    jetBuildConfig: JetBuildConfig,
) : FeedbackDirector, LorroviaReadyCallback {
    private val coroutineScope = DirectorScope()
    /**
     * Holds only the most recently launched send, because each scheduleEvent call replaces it.
     */
    private var loadJob: Job? = null
    /**
     * Only one waiting callback is kept, so a second setCallback before initialization replaces
     * the first.
     */
    private var callback: FeedbackDirector.Callback2? = null

    // Campaigns requested before Lorrovia finished initializing
    private val pendingCampaigns = mutableListOf<CampaignCache>()

    /**
     * Keeps everything a deferred send needs except the Context, because replay uses the
     * application context instead.
     */
    data class CampaignCache(
        val fragmentManager: FragmentManager,
        val variables: HashMap<String, Any>,
        val delayInMillis: Long,
        val campaignId: String,
    )

    private val pendingEvents: LinkedList<String> = LinkedList()

    /**
     * SupervisorJob keeps one failed send from cancelling the other sends in this scope, and
     * Dispatchers.Main runs the Lorrovia calls on the main thread.
     */
    class DirectorScope : CoroutineScope {
        override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
    }

    /**
     * Built once from the design-system font attribute and shared by the global Lorrovia theme and
     * every form load.
     */
    private val theme = LorroviaTheme(
        UbFonts(ColorResolver.resolveAttribute(activity, DesignSystemR.attr.jetRegularFont)),
    )
    /**
     * Set only in onLorroviaInitialized and never reset, and it decides whether a request runs now
     * or is cached.
     */
    private var ready = false

    init {
        Lorrovia.initialize(
            context = activity.applicationContext,
            id = appConfiguration.lorroviaAppId,
            listener = this
        )
        Lorrovia.preloadFeedbackForms(
            formIDs = listOf(appConfiguration.lorroviaFeedbackFormId),
        )

        with(Lorrovia) {
            debugEnabled = jetBuildConfig.isDebug
            this.theme = this@ProductionLorroviaDirector.theme
            isFooterLogoClickable = false
        }
    }

    private fun scheduleEvent(
        context: Context,
        fragmentManager: FragmentManager,
        variables: HashMap<String, Any>,
        delayInMillis: Long,
        campaignId: String,
    ) {
        // Lorrovia is shared state, so the fragment manager and variables are set right before
        // sendEvent. With overlapping jobs, the last writer wins.
        loadJob = coroutineScope.launch {
            // The delay counts from scheduling, so a campaign cached with 2000 ms fires 2000 ms
            // after initialization, not after the original request.
            delay(delayInMillis)
            with(Lorrovia) {
                updateFragmentManager(fragmentManager = fragmentManager)
                customVariables = variables
                sendEvent(context, campaignId)
            }
        }
    }

    override fun sendEventWithDelay(
        context: Context,
        fragmentManager: FragmentManager,
        variables: HashMap<String, Any>,
        delayInMillis: Long,
        campaignId: String,
    ) {
        if (ready) {
            scheduleEvent(context, fragmentManager, variables, delayInMillis, campaignId)
        } else {
            // Cached requests are replayed in insertion order, and duplicates are not merged.
            pendingCampaigns += CampaignCache(fragmentManager, variables, delayInMillis, campaignId)
        }
    }

    override fun setCallback(ubCallback: FeedbackDirector.Callback2) {
        // When already ready, the callback fires at once and is not stored.
        when (ready) {
            true -> ubCallback.onReady()
            false -> callback = ubCallback
        }
    }

    override fun showRalveRexForm(
        lifecycleOwner: LifecycleOwner,
        formId: String,
        variables: HashMap<String, Any>?,
        screenshot: Bitmap?,
        onLoadSuccess: Lambda1<in DialogFragmentProvider, Unit>,
        onLoadFail: Function0<Unit>,
        onFormClosed: Function0<Unit>,
    ) {
        with(lifecycleOwner) {
            lifecycleScope.launch {
                // Collection starts when the owner reaches STARTED, stops when it drops below
                // STARTED and restarts when it returns.
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    Lorrovia.sharedFlowClosingForm.collectLatest {
                        onFormClosed.invoke()
                    }
                }
            }
        }

        // A null map leaves whatever custom variables Lorrovia already holds, possibly from an
        // earlier send.
        variables?.let {
            Lorrovia.customVariables = it
        }

        Lorrovia.loadFeedbackForm(
            id = formId,
            screenshot = screenshot,
            theme = theme,
            callback = object : FormCallback {
                override fun formLoadFail() = onLoadFail.invoke()
                // Button text updates are ignored.
                override fun mainButtonTextUpdated(text: String) = Unit
                override fun formLoadSuccess(client: DialogFragmentProvider) = onLoadSuccess.invoke(client)
            }
        )
    }

    // Called by Lorrovia once initialization has finished
    override fun onLorroviaInitialized() {
        // The callback runs before ready becomes true, so a sendEventWithDelay made inside onReady
        // is still cached and is then scheduled by the loop just below.
        callback?.onReady()
        ready = true

        if (pendingCampaigns.isNotEmpty()) {
            pendingCampaigns.forEach {
                scheduleEvent(
                    context = activity.applicationContext,
                    fragmentManager = it.fragmentManager,
                    variables = it.variables,
                    delayInMillis = it.delayInMillis,
                    campaignId = it.campaignId,
                )
            }
            // Clearing after the loop does not affect the launched jobs, because each one has
            // already captured its own values.
            pendingCampaigns.clear()
        }

        while (pendingEvents.isNotEmpty()) {
            Lorrovia.sendEvent(activity.applicationContext, pendingEvents.pop())
        }
    }
}
