package app.basket4

import ji.c_2

/**
 * Nothing here ties referenceNumber being null to referenceRequired being true.
 */
data class BalanceShare(
    @c_2("IsAvailable") val isAvailable: Boolean,
    @c_2("Balance") val balance: Double,
    @c_2("OptedIn") val hasOptedIn: Boolean,
    @c_2("Reference") val referenceNumber: String?,
    @c_2("ReferenceRequired") val referenceRequired: Boolean,
)
