package com.renvalio.lanralia.api.network.model

data class LanraLiaAccountResponse(
    val accountId: String? = null,
)
