package com.telvinor.android.repositories.takeawaypay

/**
 * Contains details about the selection of an allowance.
 * This is used for allowances which, when selected, are stored to memory in [TakeawayPayRepositoryImpl].
 */
data class AllowanceSelection(
    val id: String,
    val isSelected: Boolean
)
