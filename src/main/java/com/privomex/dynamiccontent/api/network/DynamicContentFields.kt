package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.Serializable

// TODO: Review the rules and figure out what needs to be nullable
@Serializable
internal data class DynamicContentFields(
    val headerImage: HeaderImage,
    val title: String,
    val body: String? = null,
    val primaryAction: Action,
    val secondaryAction: Action? = null,
    val theme: Theme,
    val popupDismissable: Boolean
)
