/*
 * Wires the complex_items_in_branded_bottom_sheet_enabled flag into a Feature: every Feature
 * member is delegated to the object createCountryFeature returns when given that name and a
 * BrandedCountryFlags instance. BrandedCountryFlags is built around one CountryCode and supplies a
 * Boolean per country plus a Team.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * Feature calls go to a configured feature whose per-country values come from
 * BrandedCountryFlags. Enabling or disabling a country means changing its getter there, not this
 * name.
 */
class BrandedBottomSheetItemsFeature(
    factory: Feature.FeatureFactory,
    brandedExperienceCountryConfiguration: BrandedCountryFlags,
) : Feature by factory.createCountryFeature(
    "complex_items_in_branded_bottom_sheet_enabled",
    brandedExperienceCountryConfiguration,
) {
    // Enabled in every listed country.
    class BrandedCountryFlags(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        /**
         * Only these countries are overridden; any other country keeps the value
         * CountryCodeProvider itself defines.
         */
        override val uk: Boolean
            get() = true
        override val ie: Boolean
            get() = true
        override val ca: Boolean
            get() = true
        override val de: Boolean
            get() = true
        override val nl: Boolean
            get() = true
        override val be: Boolean
            get() = true
        override val lu: Boolean
            get() = true
        override val it: Boolean
            get() = true
        override val at: Boolean
            get() = true
        override val ch: Boolean
            get() = true
        override val dk: Boolean
            get() = true
        override val es: Boolean
            get() = true
        override val bg: Boolean
            get() = true
        override val pl: Boolean
            get() = true
        override val sk: Boolean
            get() = true

        /**
         * Unlike the Boolean getters, team does not vary by country.
         */
        override val team: Team
            get() = Team.RETAIL_MEDIA
    }

    /**
     * Declares no members; it only gives extensions a companion to target.
     */
    companion object
}
