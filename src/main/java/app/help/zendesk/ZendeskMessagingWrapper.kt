/*
 * Wraps the Zendesk messaging SDK: it initialises the SDK with colours taken from the app theme,
 * forwards conversation tags and fields, shows the messaging screen, and watches the app's
 * activity lifecycle. After init registers the wrapper as a lifecycle callback, the event listener
 * is attached while the SDK's messaging activity is resumed and removed when it pauses. The
 * callback unregisters itself once that activity is destroyed.
 */
package app.help.zendesk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.designsystem.ThemeAttributes as JetAttributes
import theme.attrColor
import sdk.colors.MessagingColors
import sdk.factory.MessagingFactory
import sdk.zendesk.ErrorCallback
import sdk.zendesk.SuccessCallback
import sdk.zendesk.Zendesk
import zendesk.messaging.android.DefaultMessagingFactory

class ZendeskMessagingWrapper(
    private val application: Application,
    private val zendeskEventListener: ZendeskEventListener
) : Application.ActivityLifecycleCallbacks {

    private fun createMessagingFactory(context: Context): MessagingFactory {
        // Two theme colours are read and reused in both MessagingColors sets, with their order
        // swapped in the second set.
        val contentDark = context.attrColor(JetAttributes.jetColorContentDark)
        val contentLight = context.attrColor(JetAttributes.jetColorContentLight)
        return DefaultMessagingFactory(
            MessagingColors(contentDark, contentLight, contentDark),
            MessagingColors(contentLight, contentDark, contentDark)
        )
    }

    fun clearConversationState(zendesk: Zendesk) {
        // Clears what applyConversationTags and applyConversationFields set on this instance.
        zendesk.messaging.clearConversationTags()
        zendesk.messaging.clearConversationFields()
    }

    fun init(
        context: Context,
        channelKey: String,
        successCallback: SuccessCallback<Zendesk>,
        failureCallback: ErrorCallback<Throwable>
    ) {
        // Passes the application context to the SDK and returns before initialisation finishes;
        // results arrive only through the two callbacks.
        Zendesk.initializeAsync(
            context.applicationContext,
            channelKey,
            successCallback,
            failureCallback,
            createMessagingFactory(context)
        )
        // Registered on every init call, replacing any earlier registration. Unregistration also
        // happens when the messaging activity is destroyed.
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    fun fetchConversations(
        zendesk: Zendesk,
        successCallback: SuccessCallback<Unit>,
        failureCallback: ErrorCallback<Throwable>
    ) {
        zendesk.logoutUserAsync(successCallback, failureCallback)
    }

    fun applyConversationFields(zendesk: Zendesk, fields: Map<String, Any>) {
        zendesk.messaging.setConversationFields(fields)
    }

    fun applyConversationTags(zendesk: Zendesk, tags: List<String>) {
        zendesk.messaging.setConversationTags(tags)
    }

    fun showMessaging(context: Context, zendesk: Zendesk) {
        zendesk.messaging.showMessaging(context)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    // The event listener is attached only while the messaging screen is in use.
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // Uses the SDK singleton rather than a passed instance, so events reach the listener only
        // while this activity is in the foreground.
        if (activity.componentName.shortClassName == MESSAGING_ACTIVITY_SHORT_NAME) Zendesk.getInstance().addEventListener(zendeskEventListener)
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity.componentName.shortClassName == MESSAGING_ACTIVITY_SHORT_NAME) Zendesk.getInstance().removeEventListener(zendeskEventListener)
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Only the messaging activity's destruction unregisters the callback; other activities
        // leave it in place until the next init.
        if (activity.componentName.shortClassName == MESSAGING_ACTIVITY_SHORT_NAME) application.unregisterActivityLifecycleCallbacks(this)
    }

    private companion object {
        /**
         * Compared against ComponentName.shortClassName, so it must match exactly the value
         * Android reports for this activity.
         */
        const val MESSAGING_ACTIVITY_SHORT_NAME =
            "zendesk.messaging.android.internal.messagingscreen.MessagingActivity"
    }
}
