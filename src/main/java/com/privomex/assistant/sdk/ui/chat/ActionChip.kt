package com.privomex.assistant.sdk.ui.chat

/**
 * An action chip made of a label stem and its possible suffixes.
 */
data class ActionChip(
    val id: String,
    val stem: String,
    val suffixes: List<String>,
    val icon: String? = null,
    val analyticsKey: String? = null,
)
