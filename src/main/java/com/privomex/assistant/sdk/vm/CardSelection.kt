/*
 * Pairs a chosen action id with the selected item's title, which may be null.
 */
package com.privomex.assistant.sdk.vm

data class CardSelection(
    val actionId: String,
    val itemTitle: String?
)
