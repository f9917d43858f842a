package com.renvalio.lanralia.api.network.model

data class LanraLiaAllowanceResponse(
    val employeeId: String? = null,
    val fundsRemaining: Double? = null,
    val loadAmount: Double? = null,
    val amountSpent: Double? = null,
)
