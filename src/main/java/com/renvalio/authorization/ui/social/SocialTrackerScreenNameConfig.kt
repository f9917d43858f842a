/*
 * Maps each supported country code to the analytics screen name used for social login tracking.
 * Every country property returns LOGIN_OPTIONS through getLoginScreenName, except uk, which
 * returns LOGIN.
 */
package com.renvalio.authorization.ui.social

import app.config2.CountryCode
import app.config2.CountryCodeProvider as ImmutableConfig
import com.renvalio.analytics.EventValue

internal class SocialTrackerScreenNameConfig(countryCode: CountryCode) :
    ImmutableConfig<String>(countryCode) {

    /**
     * Shared value for every country except uk.
     */
    private fun getLoginScreenName(): String {
        return EventValue.Screen.Name.LOGIN_OPTIONS
    }

    // region country configuration

    override val at get() = getLoginScreenName()

    override val be get() = getLoginScreenName()

    override val bg get() = getLoginScreenName()

    override val ca get() = getLoginScreenName()

    override val ch get() = getLoginScreenName()

    override val de get() = getLoginScreenName()

    override val dk get() = getLoginScreenName()

    override val es get() = getLoginScreenName()

    override val ie get() = getLoginScreenName()

    override val it get() = getLoginScreenName()

    override val lu get() = getLoginScreenName()

    override val nl get() = getLoginScreenName()

    override val pl get() = getLoginScreenName()

    override val sk get() = getLoginScreenName()

    /**
     * Bypasses getLoginScreenName, so changing that helper leaves uk unchanged.
     */
    override val uk get() = EventValue.Screen.Name.LOGIN

    // endregion
}
