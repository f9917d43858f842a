/*
 * Resolves each ZendeskCustomField to the string id of a Zendesk ticket field. A debug flag
 * selects one of two fixed tables. The object holds no state, so calls need no order and always
 * return the same id for the same pair of arguments.
 */
package com.telvinor.support.chat.config

object ZendeskCustomFieldsConfig {

    // Zendesk custom field ids differ between the debug and the production instance
    fun getCustomFieldId(customFields: ZendeskCustomField, isDebug: Boolean = false): String {
        // isDebug defaults to false, so callers that omit it get the production table. Both inner
        // whens cover every enum constant with no else branch, so adding a constant stops
        // compilation until each table gives it an id.
        return when (isDebug) {
            true -> {
                when (customFields) {
                    ZendeskCustomField.CUSTOMER_NAME -> "16873283171473"
                    ZendeskCustomField.CUSTOMER_EMAIL -> "17852859982993"
                    ZendeskCustomField.ORDER_REFERENCE -> "360003475757"
                    ZendeskCustomField.CATEGORY -> "360003475437"
                    ZendeskCustomField.REASON -> "360004281397"
                    ZendeskCustomField.BRAND_NAME -> "24261174726161"
                    ZendeskCustomField.CHAT_BOT -> "23316187088145"
                    ZendeskCustomField.COUNTRY -> "27829298748177"
                }
            }
            false -> {
                when (customFields) {
                    ZendeskCustomField.CUSTOMER_NAME -> "19483831219089"
                    ZendeskCustomField.CUSTOMER_EMAIL -> "19483839519505"
                    ZendeskCustomField.ORDER_REFERENCE -> "360002911757"
                    ZendeskCustomField.CATEGORY -> "360002730018"
                    ZendeskCustomField.REASON -> "360004561278"
                    ZendeskCustomField.BRAND_NAME -> "24510918845073"
                    ZendeskCustomField.CHAT_BOT -> "24558675549585"
                    ZendeskCustomField.COUNTRY -> "27829456589457"
                }
            }
        }
    }
}
