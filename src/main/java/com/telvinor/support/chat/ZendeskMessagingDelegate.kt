/*
 * Starts a Zendesk messaging conversation as a chain of asynchronous steps. The SDK is initialised
 * with the channel key, then the user is logged out unless the same session with an order
 * reference is being resumed. Conversation tags and custom fields are then filled from the session
 * and visitor data, and only after that is the messaging screen shown. Each step runs inside the
 * previous step's success callback, so later steps use an initialised Zendesk.instance.
 * Initialisation failures and a missing channel key go to onFailure, while the logout step
 * continues on either outcome.
 */
package com.telvinor.support.chat

import android.content.Context
import com.telvinor.android.domain.country.model.Country
import com.telvinor.support.chat.config.ZendeskBrandNameConfig
import com.telvinor.support.chat.config.ZendeskCustomField
import com.telvinor.support.chat.config.ZendeskCustomFieldsConfig
import javax.inject.Inject
import zendesk.android.Zendesk
import zendesk.messaging.android.DefaultMessagingFactory

internal class ZendeskMessagingDelegate @Inject constructor() {

    fun startChat(
        context: Context,
        isChatbot: Boolean,
        isDebug: Boolean,
        country: Country,
        channelKey: String?,
        lastZendeskSession: ZendeskSession,
        newZendeskSession: ZendeskSession,
        zendeskVisitorInfo: ZendeskVisitorInfo,
        zendeskCategory: String? = null,
        onSuccess: () -> Unit,
        onFailure: (ZendeskMessagingError) -> Unit
    ) {
        // A null channel key reports NoChannelKey without any SDK call; otherwise everything below
        // runs only after initialisation succeeds.
        channelKey?.let {
            initialise(
                context = context,
                channelKey = channelKey,
                onSuccess = {
                    identifyUser(
                        lastZendeskSession = lastZendeskSession,
                        newZendeskSession = newZendeskSession,
                    ) {
                        // Configuration runs before showMessaging so the tags and fields are set
                        // when the screen is requested; onSuccess fires last.
                        configureSession(
                            isDebug = isDebug,
                            country = country,
                            isChatbot = isChatbot,
                            zendeskVisitorInfo = zendeskVisitorInfo,
                            lastZendeskSession = lastZendeskSession,
                            newZendeskSession = newZendeskSession,
                            zendeskCategory = zendeskCategory
                        )
                        showMessaging(context)
                        onSuccess.invoke()
                    }
                },
                onFailure = onFailure
            )
        } ?: onFailure.invoke(ZendeskMessagingError.NoChannelKey)
    }

    private fun initialise(
        context: Context,
        channelKey: String,
        onSuccess: () -> Unit,
        onFailure: (ZendeskMessagingError) -> Unit
    ) {
        // The application context is passed rather than the caller's, so the SDK does not keep a
        // reference to an Activity.
        Zendesk.initialize(
            context = context.applicationContext,
            channelKey = channelKey,
            successCallback = InitialiseSuccessCallback(onSuccess),
            failureCallback = InitialiseFailureCallback(onFailure),
            messagingFactory = DefaultMessagingFactory()
        )
    }

    private fun showMessaging(context: Context) {
        Zendesk.instance.messaging.showMessaging(context)
    }

    private fun identifyUser(
        lastZendeskSession: ZendeskSession,
        newZendeskSession: ZendeskSession,
        onFinished: () -> Unit,
    ) {
        // Logout is skipped only when both sessions are equal and carry an order reference; a chat
        // with no order reference always logs out. Both callbacks receive the same onFinished, so
        // the chain continues whether logout succeeds or fails.
        if (
            lastZendeskSession == newZendeskSession &&
            lastZendeskSession.orderReference != null
        ) {
            onFinished.invoke()
        } else {
            Zendesk.instance.logoutUser(
                IdentifyUserSuccessCallback(onFinished),
                IdentifyUserFailureCallback(onFinished)
            )
        }
    }

    private fun configureSession(
        isDebug: Boolean,
        country: Country,
        isChatbot: Boolean,
        zendeskVisitorInfo: ZendeskVisitorInfo,
        lastZendeskSession: ZendeskSession,
        newZendeskSession: ZendeskSession,
        zendeskCategory: String? = null
    ) {
        val messaging = Zendesk.instance.messaging

        // Old tags and fields are cleared only when the order reference changes, including a
        // change to or from null.
        if (lastZendeskSession.orderReference != newZendeskSession.orderReference) {
            // On order reference update, clean old values
            messaging.clearConversationTags()
            messaging.clearConversationFields()
        }

        messaging.setConversationTags(newZendeskSession.tags ?: emptyList())
        // A null tag list is sent as an empty list. Each key is the config's ID for that field,
        // looked up with isDebug, so debug and release builds can map to different IDs.
        val customFields = mutableMapOf(
            ZendeskCustomFieldsConfig.getCustomFieldId(
                ZendeskCustomField.CUSTOMER_NAME,
                isDebug
            ) to zendeskVisitorInfo.name,

            ZendeskCustomFieldsConfig.getCustomFieldId(
                ZendeskCustomField.CUSTOMER_EMAIL,
                isDebug
            ) to zendeskVisitorInfo.email,

            ZendeskCustomFieldsConfig.getCustomFieldId(
                ZendeskCustomField.ORDER_REFERENCE,
                isDebug
            ) to (newZendeskSession.orderReference ?: ""),

            ZendeskCustomFieldsConfig.getCustomFieldId(
                ZendeskCustomField.BRAND_NAME,
                isDebug
            ) to ZendeskBrandNameConfig.getBrandName(country),
        )

        // Chatbot chats add two more fields: a fixed chatbot marker and the country ISO code in
        // lower case, e.g. "GB" becomes "gb".
        if (isChatbot) {
            customFields.put(
                key = ZendeskCustomFieldsConfig.getCustomFieldId(
                    ZendeskCustomField.CHAT_BOT,
                    isDebug
                ),
                value = "chatbot"
            )
            customFields.put(
                key = ZendeskCustomFieldsConfig.getCustomFieldId(
                    ZendeskCustomField.COUNTRY,
                    isDebug
                ),
                value = country.isoCode.lowercase()
            )
        }

        // The category field gets the part before the first "__", and the reason field gets the
        // full value; e.g. "billing__refund" gives category "billing" and reason
        // "billing__refund".
        if (zendeskCategory != null) {
            customFields.put(
                key = ZendeskCustomFieldsConfig.getCustomFieldId(
                    ZendeskCustomField.CATEGORY,
                    isDebug
                ),
                value = extractMainCategory(zendeskCategory)!!
            )
            customFields.put(
                key = ZendeskCustomFieldsConfig.getCustomFieldId(
                    ZendeskCustomField.REASON,
                    isDebug
                ),
                value = zendeskCategory
            )
        }

        messaging.setConversationFields(customFields)
    }

    /**
     * Returns the text before the first "__", or the whole string when it has none; e.g.
     * "delivery" stays "delivery". A null input yields null.
     */
    private fun extractMainCategory(category: String?): String? {
        val startIndex = category?.indexOf("__")
        if(startIndex == -1) return category
        return category?.substring(0, startIndex!!)
    }
}
