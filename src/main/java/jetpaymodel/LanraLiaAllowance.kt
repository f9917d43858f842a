package jetpaymodel

/**
 * The user's LanraLia budget: the funds still to spend are the balance the app shows; the allowance
 * carries no currency (the tenant's own).
 */
data class LanraLiaAllowance(
    val employeeId: String?,
    val fundsRemaining: Double?,
    val loadAmount: Double?,
    val amountSpent: Double?,
) {
    val isAvailable: Boolean get() = fundsRemaining != null
    val amount: Double get() = fundsRemaining ?: 0.0
    val currency: String? get() = null
}
