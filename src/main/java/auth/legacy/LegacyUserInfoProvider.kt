package auth.legacy

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class LegacyUserInfoProvider(
    countryCode: CountryCode,
    private val legacyTakeAwayUserInfoProvider: AppPreferencesInitializer,
    private val legacyTakeawayGuestProvider: LegacyGuestProvider
) : CountryCodeProvider<LegacyUserInfoProvider.LegacyUserInfo>(
    countryCode
) {
    /**
     * Created once; all its fields are vals, so the same instance serves every default country.
     */
    private val defaultUserInfo: LegacyUserInfo = LegacyUserInfo()

    /**
     * Reads preferences anew on each call and caches nothing, so a resetAll shows up on the next
     * read.
     */
    private fun buildUserInfo(): LegacyUserInfo {
        val token = legacyTakeAwayUserInfoProvider.getToken()
        val id = legacyTakeAwayUserInfoProvider.getUserId()
        val email = legacyTakeAwayUserInfoProvider.getEmail()
        val guestClientId = legacyTakeawayGuestProvider.getCountryCode()
        val socialType = legacyTakeAwayUserInfoProvider.getSocialType()

        // Named arguments place getUserId in userId and the guest getCountryCode result in
        // guestClientId.
        return LegacyUserInfo(
            token = token,
            userId = id,
            email = email,
            guestClientId = guestClientId,
            socialType = socialType
        )
    }

    override val uk: LegacyUserInfo get() = defaultUserInfo
    override val it: LegacyUserInfo get() = defaultUserInfo
    override val ie: LegacyUserInfoProvider.LegacyUserInfo get() = defaultUserInfo
    override val es: LegacyUserInfo get() = defaultUserInfo
    override val sk: LegacyUserInfo get() = defaultUserInfo
    /**
     * A getter with no backing field, so each access calls buildUserInfo again.
     */
    override val dk: LegacyUserInfo get() = buildUserInfo()
    override val nl: LegacyUserInfo get() = buildUserInfo()
    override val pl: LegacyUserInfo get() = buildUserInfo()
    override val lu: LegacyUserInfo get() = buildUserInfo()
    override val de: LegacyUserInfo get() = buildUserInfo()
    override val ch: LegacyUserInfo get() = buildUserInfo()
    override val bg: LegacyUserInfo get() = buildUserInfo()
    override val at: LegacyUserInfo get() = buildUserInfo()
    override val be: LegacyUserInfo get() = buildUserInfo()
    override val ca: LegacyUserInfo get() = todoCa(uk)

    /**
     * The defaults match the fallbacks in AppPreferencesInitializer: empty strings and socialType
     * EMAIL, 0.
     */
    data class LegacyUserInfo(
        val token: String = "",
        val email: String = "",
        val userId: String = "",
        val guestClientId: String = "",
        val socialType: Int = SocialLoginType.EMAIL.value
    )
}
