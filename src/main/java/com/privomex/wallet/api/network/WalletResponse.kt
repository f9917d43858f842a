/*
 * Serializable wallet payload wrapping a required list of Data entries.
 */
package com.privomex.wallet.api.network

import kotlinx.serialization.Serializable

@Serializable
public data class WalletResponse(

    val data: List<Data>,
)
