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
     * One shared all-default instance: empty strings and an email login.
     */
    private val defaultUserInfo: LegacyUserInfo = LegacyUserInfo()

    /**
     * Reads the preferences afresh on each call, so results follow the current stored values.
     */
    private fun buildUserInfo(): LegacyUserInfo {
        val token = legacyTakeAwayUserInfoProvider.getToken()
        val id = legacyTakeAwayUserInfoProvider.getUserId()
        val email = legacyTakeAwayUserInfoProvider.getEmail()
        // guestClientId comes from the backup client id, not from user info.
        val guestClientId = legacyTakeawayGuestProvider.getCountryCode()
        val socialType = legacyTakeAwayUserInfoProvider.getSocialType()

        return LegacyUserInfo(
            token = token,
            userId = id,
            email = email,
            guestClientId = guestClientId,
            socialType = socialType
        )
    }

    /**
     * UK, IT, IE, ES and SK never read stored preferences; they always get the defaults.
     */
    override fun getUk(): LegacyUserInfo = defaultUserInfo
    override fun getIt(): LegacyUserInfo = defaultUserInfo
    override fun getIe(): LegacyUserInfoProvider.LegacyUserInfo = defaultUserInfo
    override fun getEs(): LegacyUserInfo = defaultUserInfo
    override fun getSk(): LegacyUserInfo = defaultUserInfo
    /**
     * These countries build from stored preferences on every call.
     */
    override fun getDk(): LegacyUserInfo = buildUserInfo()
    override fun getNl(): LegacyUserInfo = buildUserInfo()
    override fun getPl(): LegacyUserInfo = buildUserInfo()
    override fun getLu(): LegacyUserInfo = buildUserInfo()
    override fun getDe(): LegacyUserInfo = buildUserInfo()
    override fun getCh(): LegacyUserInfo = buildUserInfo()
    override fun getBg(): LegacyUserInfo = buildUserInfo()
    override fun getAt(): LegacyUserInfo = buildUserInfo()
    override fun getBe(): LegacyUserInfo = buildUserInfo()
    override fun getCa(): LegacyUserInfo = todoCa(getUk())

    data class LegacyUserInfo(
        val token: String = "",
        val email: String = "",
        val userId: String = "",
        val guestClientId: String = "",
        val socialType: Int = SocialLoginType.EMAIL.value
    )
}
