/*
 * Pairs a retailer id with its unique name as an immutable value.
 */
package com.privomex.assistant.sdk.ui

data class RetailerClickInfo(
    val id: String,
    val uniqueName: String
)
