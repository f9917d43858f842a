package com.renvalio.authorization.ui.social

import app.config2.CountryCode
import app.config2.CountryCodeProvider as ImmutableConfig
import com.renvalio.analytics.EventValue

/**
 * Gives one screen name per country: LOGIN_OPTIONS everywhere listed except the UK.
 */
internal class SocialTrackerScreenNameConfig(countryCode: CountryCode) :
    ImmutableConfig<String>(countryCode) {

    /**
     * This is the shared value that every country except the UK returns.
     */
    private fun getLoginScreenName(): String {
        return EventValue.Screen.Name.LOGIN_OPTIONS
    }

    // region country configuration

    override fun getAt() = getLoginScreenName()

    override fun getBe() = getLoginScreenName()

    override fun getBg() = getLoginScreenName()

    override fun getCa() = getLoginScreenName()

    override fun getCh() = getLoginScreenName()

    override fun getDe() = getLoginScreenName()

    override fun getDk() = getLoginScreenName()

    override fun getEs() = getLoginScreenName()

    override fun getIe() = getLoginScreenName()

    override fun getIt() = getLoginScreenName()

    override fun getLu() = getLoginScreenName()

    override fun getNl() = getLoginScreenName()

    override fun getPl() = getLoginScreenName()

    override fun getSk() = getLoginScreenName()

    /**
     * The UK alone maps to LOGIN. Changing it alters the screen name on UK Facebook error events.
     */
    override fun getUk() = EventValue.Screen.Name.LOGIN

    // endregion
}
