/*
 * Lists the Zendesk ticket fields whose ids ZendeskCustomFieldsConfig looks up.
 */
package com.telvinor.support.chat.config

enum class ZendeskCustomField() {
    CUSTOMER_NAME,
    CUSTOMER_EMAIL,
    ORDER_REFERENCE,
    CATEGORY,
    REASON,
    BRAND_NAME,
    CHAT_BOT,
    COUNTRY
}
