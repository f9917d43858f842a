/*
 * Models each way a screen can offer support for one order as immutable data variants that carry
 * the order number plus what that channel needs. The class is sealed, so a `when` over it can
 * cover every variant without an else branch.
 */
package com.telvinor.support.model

import android.net.Uri

sealed class CustomerSupportUiModel {
    /**
     * Every variant overrides this, so callers can read the order number without checking the
     * variant.
     */
    abstract val orderNumber: String

    @Deprecated(message = "Obsolete functionality, AssistantUiModel only")
    data class EmailSupportUiModel(
        override val orderNumber: String,
        val subject: String,
        val caseId: String,
        val emailAddress: String,
        val uri: Uri,
        val body: String,
        val titleFallback: String,
        val messageFallback: String
    ) : CustomerSupportUiModel()

    /**
     * Unlike the messaging variant, this one also needs the account key, app identifier,
     * department and category, all without defaults.
     */
    @Deprecated(message = "Obsolete functionality, AssistantUiModel only")
    data class ZendeskChatUiModel(
        override val orderNumber: String,
        val fullName: String,
        val emailAddress: String,
        val phoneNumber: String,
        val accountKey: String,
        val appIdentifier: String,
        val department: String,
        val tags: List<String>? = emptyList(),
        val lastTags: List<String>? = null,
        val lastOrderNumber: String? = null,
        val zendeskCategory: String
    ) : CustomerSupportUiModel()

    /**
     * Tags default to an empty list, but the last tags and last order number default to null, so
     * omitted values differ.
     */
    data class ZendeskMessagingFromOrderUiModel(
        override val orderNumber: String,
        val fullName: String,
        val emailAddress: String,
        val phoneNumber: String,
        val tags: List<String>? = emptyList(),
        val lastTags: List<String>? = null,
        val lastOrderNumber: String? = null,
    ) : CustomerSupportUiModel()

    /**
     * Carries only identifiers and two flags, with no contact details.
     */
    data class AssistantUiModel(
        override val orderNumber: String,
        val orderReference: String,
        val restaurantId: String,
        val useChat: Boolean,
        val isScooberRestaurant: Boolean,
    ) : CustomerSupportUiModel()
}
