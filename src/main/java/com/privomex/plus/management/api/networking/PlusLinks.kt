/*
 * Groups two required PlusLink values, each serialized as a nested object.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class PlusLinks(
    val termsAndConditions: PlusLink,
    val faqsAndHelp: PlusLink
)
