package com.privomex.pie2.components

/**
 * The content description a list item's trailing accessory gives to its slot: an accessible icon's
 * own description; the other variants (controls, tags, text) describe themselves, so none. Used by
 * `ContentDescriptionSemantics`.
 */
internal fun contentDescriptionOf(trailingContent: TextFieldAccessory): String? = when (trailingContent) {
    is TextFieldAccessory.Icon -> trailingContent.icon.contentDescription
    else -> null
}
