/*
 * Gives activity and Compose code lazy access to order-screen dependencies from the activity's
 * dependency graph. It uses them to schedule feedback campaigns and the in-app review prompt.
 * Campaign events are mapped to configured ids and sent through the feedback manager. Review info
 * is requested and then either launched or logged.
 */
package app.di.core

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.di.entrypoint.EntryPointAccessor
import app.logging3.DebugLog
import app.orders.destination.OrderScreenType
import app.lorrovia.LorroviaCampaign
import app.lorrovia.LorroviaCampaignEvent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import result.Result as Result2

class OrdersEntryPointAccessor(
    private val activity: AppCompatActivity,
) {
    /**
     * Each lazy property resolves the entry point on its own first read and caches only its own
     * value.
     */
    val remoteConfig by lazy {
        EntryPointAccessor.getFromActivity(activity, OrdersEntryPoint::class.java).remoteConfig
    }

    private val reviewRepository by lazy {
        EntryPointAccessor.getFromActivity(activity, OrdersEntryPoint::class.java).reviewRepository
    }

    val crashLogger by lazy {
        EntryPointAccessor.getFromActivity(activity, OrdersEntryPoint::class.java).crashLogger
    }

    private val feedbackManager by lazy {
        EntryPointAccessor.getFromActivity(activity, OrdersEntryPoint::class.java).feedbackManager
    }

    val featureConfig by lazy {
        EntryPointAccessor.getFromActivity(activity, OrdersEntryPoint::class.java).featureConfig
    }

    val navigator by lazy {
        EntryPointAccessor.getFromActivity(activity, OrdersEntryPoint::class.java).orderStatusRefreshReceiver
    }

    fun showLorroviaCampaigns(
        lorroviaCampaignEvents: List<LorroviaCampaignEvent>,
        screenType: OrderScreenType?,
    ) {

        lorroviaCampaignEvents.forEach {
            val campaignId = when (it.campaign) {
                LorroviaCampaign.OrderDetailsCampaign -> featureConfig.lorroviaOrderDetailsCampaignId
                LorroviaCampaign.GroceryCampaign -> featureConfig.lorroviaGroceryCampaignId
                LorroviaCampaign.AssistantChatCampaign -> {
                    // The assistant chat campaign is sent only on the confirmation screen. Any
                    // other screen, or a null screenType, yields null.
                    if (screenType == OrderScreenType.CONFIRMATION) {
                        featureConfig.lorroviaAssistantChatCampaignId
                    } else {
                        null
                    }
                }

                LorroviaCampaign.OrderContainsSubstituteCampaign -> featureConfig.lorroviaOrderContainsSubstitute
            }

            // A null id, whether it is unset in config or filtered out by screen, skips that event
            // and only logs it.
            if (campaignId != null) {
                // Each event is shown after 2000 ms (2 seconds converted by TimeUnit) and carries
                // its own custom variables.
                feedbackManager.sendEventWithDelay(
                    context = activity,
                    fragmentManager = activity.supportFragmentManager,
                    variables = it.customVariables,
                    delayInMillis = TimeUnit.SECONDS.toMillis(2),
                    campaignId = campaignId
                )
            } else {
                DebugLog.logInfo("/!\\/!\\ LORROVIA CAMPAIGN NOT CONFIGURED /!\\/!\\")
            }
        }
    }

    fun attemptToLaunchInAppReviewFlow() {
        // The flow runs in the activity's lifecycleScope, so it is cancelled if the activity is
        // destroyed first. Errors go to the crash logger instead of being thrown.
        activity.lifecycleScope.launch {
            when (val reviewInfo = reviewRepository.requestReviewFlow2()) {
                is Result2.Success -> reviewRepository.launchReviewFlow2(activity, reviewInfo.value)
                is Result2.Error -> crashLogger.logHandledException(reviewInfo.value)
            }
        }
    }
}
