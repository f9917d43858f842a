/*
 * Serializable record of one balance, keeping balance and availableBalance as separate integers.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.Serializable

/**
 * The last two fields can be left out and then decode as null; all others are required.
 */
@Serializable
data class BalancesResponse(
    val choiceId: String,
    val displayName: String,
    val type: String,
    val iconUrl: String,
    val balance: Int,
    val status: String,
    val availableBalance: Int,
    val expireAt: String,
    val excludedPaymentCapabilities: List<String>? = null,
    val messages: List<Message>? = null,
)
