package com.telvinor.android.domain.support.chat.model

/** The chat configuration of the feature toggles: the tags sent to support when messaging is off. */
data class ZendeskCredentialsDomainModel(
    val tags: List<String>? = null,
)

/** The tags added to a support conversation under its conditions (see getAllTags). */
enum class OptionalZendeskTagsEnum(val tagName: String) {
    ORDER_REFERENCE("order_reference"),
    ZENDESK_CATEGORY("zendesk_category"),
    ASSISTANT_FLOW("assistant_flow"),
    SCOOBER_ORDER("scoober_order"),
}
