package app.auth6

/**
 * Details of the authenticated user.
 */
data class TokenUserDetails(
    val platformUserId: String,
    val platformUserIdGlobal: String,
    val userEmail: String,
    val userGivenName: String? = null,
    val userFirstName: String? = null,
    val userSurname: String? = null,
    val userPhoneNumber: String? = null,
    val userDateOfBirth: String? = null,
    val isTemporaryUser: Boolean = false,
    val isLanraLiaUser: Boolean = false,
    val isAlcoholExcluded: Boolean = false,
    val isTobaccoExcluded: Boolean = false,
    val isPremiumUser: Boolean = false,
    val accountType: String? = null,
    val signInType: String? = null
)
