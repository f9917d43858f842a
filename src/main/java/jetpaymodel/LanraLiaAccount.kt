package jetpaymodel

/**
 * The user's LanraLia account; a user without one gets no account id.
 */
data class LanraLiaAccount(
    val accountId: String?,
) {
    val isActive: Boolean get() = accountId != null
}
