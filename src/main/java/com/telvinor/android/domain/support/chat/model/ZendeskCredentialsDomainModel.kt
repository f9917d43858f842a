package com.telvinor.android.domain.support.chat.model

/**
 * Prepare all tags that needs to be sent to support depending on current conditions
 *
 * If messaging is enabled orderReference, zendeskCategory and the tags from ZendeskCredentialsDMO are ignored
 * and the list includes:
 * - language::$languageIso
 * - assistant_flow tag (optional: if the chat is opened from the assistant flow)
 * - scoober_order tag (optional: if the order was placed with a scoober restaurant)
 * - android
 * - guest (optional: if the user is a guest user)
 * - order_identifier::$orderId (optional: if the chatbot is opened)
 *
 * If messaging is NOT enabled all params are included in addition to the tags from ZendeskCredentialsDMO
 *
 * @param isVisitor true if the user is a guest user
 * @param orderReference nullable string that represents the reference of the order if there is any
 * @param orderId nullable string that represents the id of the order if there is any
 * @param isScooberRestaurant boolean that represents if the user is making an order with a restaurant that is an partner
 * @param isChatbot boolean that represents if the user is opening the chatbot
 * @param isAssistantFlow boolean that represents if the user is opening the chat from the assistant flow
 * @param languageIso string that represents the language iso that is currently used in the application
 * @param zendeskCategory String that represents the current category that is used to get the correct support group
 */
@SuppressWarnings("ReturnCount")
fun ZendeskCredentialsDomainModel.getAllTags(
    isZendeskMessagingEnabled: Boolean,
    isChatbot: Boolean,
    orderId: String?,
    orderReference: String?,
    isScooberRestaurant: Boolean,
    isAssistantFlow: Boolean = false,
    languageIso: String,
    isVisitor: Boolean,
    zendeskCategory: String? = null
): List<String> {
    val tagList = mutableListOf<String>()
    when (isZendeskMessagingEnabled) {
        true -> {
            // In the messaging branch the receiver's tags, orderReference and zendeskCategory are
            // never read.
            tagList.add("language::$languageIso")
            if (isAssistantFlow) tagList.add(OptionalZendeskTagsEnum.ASSISTANT_FLOW.tagName)
            if (isScooberRestaurant) tagList.add(OptionalZendeskTagsEnum.SCOOBER_ORDER.tagName)
            tagList.add(MESSAGING_ANDROID_TAG)
            if (isVisitor) tagList.add(MESSAGING_GUEST_ORDER_TAG)
            // The order id is appended after the prefix, so orderId "123" gives
            // "order_identifier::123".
            if (isChatbot) tagList.add(MESSAGING_ORDER_IDENTIFIER_TAG + orderId)
        }
        false -> {
            // For example, orderReference "AB12" becomes the ORDER_REFERENCE tag name, then "::",
            // then AB12.
            if (orderReference != null) tagList.add(OptionalZendeskTagsEnum.ORDER_REFERENCE.tagName + "::" + orderReference)
            if (zendeskCategory != null) tagList.add(OptionalZendeskTagsEnum.ZENDESK_CATEGORY.tagName + "::" + zendeskCategory)

            if (isAssistantFlow) tagList.add(OptionalZendeskTagsEnum.ASSISTANT_FLOW.tagName)
            if (isScooberRestaurant) tagList.add(OptionalZendeskTagsEnum.SCOOBER_ORDER.tagName)

            var languageKey: String? = null
            // toMutableList makes a copy, so the receiver's tags stay unchanged. Null tags add
            // nothing from the model.
            val domainTagsListToModifyCopy = tags?.toMutableList()

            // Replace the $languageIso placeholder of the language tag with the current language iso
            val tagIndex = domainTagsListToModifyCopy?.indexOfFirst {
                it.startsWith(MESSAGING_LANGUAGE_TAG)
            }

            // -1 means no tag starts with "language". Only the first match is replaced.
            if (tagIndex != null && tagIndex != -1) {
                languageKey = domainTagsListToModifyCopy.removeAt(tagIndex)
            }
            // The filled-in tag is appended at the end, after the other model tags. With "nl",
            // "language::$languageIso" becomes "language::nl". A tag without the placeholder is
            // re-added unchanged.
            languageKey?.replace(MESSAGING_LANGUAGE_ISO, languageIso)?.let {
                domainTagsListToModifyCopy?.add(it)
            }

            tagList.addAll(domainTagsListToModifyCopy.orEmpty())
        }
    }

    return tagList
}

/**
 * Prepare all tags that needs to be sent to support depending on current conditions for chatbot flow
 * - language::$languageIso
 * - scoober_order tag (optional: if the order was placed with a scoober restaurant)
 * - android
 * - guest (optional: if the user is a guest user)
 * - order_identifier::$orderId (optional: if the chatbot is opened)
 * @param isVisitor true if the user is a guest user
 * @param orderId string that represents the id of the order
 * @param isScooberRestaurant boolean that represents if the user is making an order with a restaurant that is an partner
 * @param isChatbot boolean that represents if the user is opening the chatbot
 * @param languageIso string that represents the language iso that is currently used in the application
 */
fun getMessagingFromOrderTags(
    isScooberRestaurant: Boolean,
    isChatbot: Boolean,
    orderId: String,
    languageIso: String,
    isVisitor: Boolean
): List<String> {
    // Same order as the messaging branch of getAllTags, but with no assistant flow tag.
    val tagList = mutableListOf<String>()
    tagList.add("language::$languageIso")
    if (isScooberRestaurant) tagList.add(OptionalZendeskTagsEnum.SCOOBER_ORDER.tagName)
    tagList.add(MESSAGING_ANDROID_TAG)
    if (isVisitor) tagList.add(MESSAGING_GUEST_ORDER_TAG)
    if (isChatbot) tagList.add(MESSAGING_ORDER_IDENTIFIER_TAG + orderId)

    return tagList
}

private const val MESSAGING_GUEST_ORDER_TAG: String = "guest"
private const val MESSAGING_ANDROID_TAG: String = "android"
private const val MESSAGING_ORDER_IDENTIFIER_TAG: String = "order_identifier::"
private const val MESSAGING_LANGUAGE_TAG: String = "language"
/**
 * The backslash keeps this as the literal text "$languageIso" rather than a string template.
 */
private const val MESSAGING_LANGUAGE_ISO = "\$languageIso"
