/*
 * Supplies the fallback BottomNavItemConfig that BriroTixExperienceFeature uses when its feature
 * is enabled but no remote config parsed. That class reaches it through the inherited get() of
 * CountryCodeProvider, which receives the country code. The properties at, de and es give JET_PLUS
 * for both title and icon, and uk gives BRAND_PLUS. The rest give the REWARDS object from
 * getDefaultConfig().
 */
package com.renvalio.experiment.fullstack

import com.renvalio.experiment.fullstack.BriroTixExperienceFeature.BottomNavItemConfig
import app.config2.CountryCode
import app.config2.CountryCodeProvider as CountryConfig

/**
 * The country code passes straight to the base class; this class keeps no state of its own.
 */
class CountryDefaultConfig(countryCode: CountryCode) : CountryConfig<BottomNavItemConfig>(countryCode) {
    /**
     * Builds a new instance on every read, but being a data class it compares equal by value to
     * the de and es results.
     */
    override val at: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.BottomNavItemConfig(BriroTixExperienceFeature.BottomNavItemConfigValue.JET_PLUS, BriroTixExperienceFeature.BottomNavItemConfigValue.JET_PLUS)
        }

    /**
     * The remaining codes, except uk, share the same REWARDS default that a disabled feature
     * returns. Australia is no country of CountryCodeProvider, so its value is never read.
     */
    val au: BottomNavItemConfig
        get() {
            // Returns the companion's single defaultConfig object, so every getter written this
            // way hands out that same instance rather than a new one.
            return BriroTixExperienceFeature.getDefaultConfig()
        }

    override val be: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.getDefaultConfig()
        }

    override val bg: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.getDefaultConfig()
        }

    override val ca: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.getDefaultConfig()
        }

    override val ch: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.getDefaultConfig()
        }

    /**
     * Same JET_PLUS pair as at, rebuilt on each read.
     */
    override val de: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.BottomNavItemConfig(BriroTixExperienceFeature.BottomNavItemConfigValue.JET_PLUS, BriroTixExperienceFeature.BottomNavItemConfigValue.JET_PLUS)
        }

    override val dk: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.getDefaultConfig()
        }

    override val es: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.BottomNavItemConfig(BriroTixExperienceFeature.BottomNavItemConfigValue.JET_PLUS, BriroTixExperienceFeature.BottomNavItemConfigValue.JET_PLUS)
        }

    override val ie: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.getDefaultConfig()
        }

    override val it: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.getDefaultConfig()
        }

    override val lu: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.getDefaultConfig()
        }

    override val nl: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.getDefaultConfig()
        }

    override val pl: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.getDefaultConfig()
        }

    override val sk: BottomNavItemConfig
        get() {
            return BriroTixExperienceFeature.getDefaultConfig()
        }

    override val uk: BottomNavItemConfig
        get() {
            // The only code whose fallback uses BRAND_PLUS, for both title and icon.
            return BriroTixExperienceFeature.BottomNavItemConfig(BriroTixExperienceFeature.BottomNavItemConfigValue.BRAND_PLUS, BriroTixExperienceFeature.BottomNavItemConfigValue.BRAND_PLUS)
        }
}
