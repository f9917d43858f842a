/*
 * Maps each supported country to a function that turns an AppLanguage into a web address carrying
 * utm query parameters. The constructor hands countryCode to CountryCodeProvider, and the class
 * overrides one member per country. Each member is a getter that wraps a reference to a private
 * per-country function in a Lambda1, so no address is built until the caller applies that Lambda1
 * to a language. The private functions hold the address tables. Some switch over all twelve
 * AppLanguage subtypes, and the rest return one fixed address whatever the language. The class
 * keeps no state of its own, so its members can be read in any order and any number of times.
 */
package app.business

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.core.AppLanguage
import app.flags.Team
import function.Lambda1

/**
 * The constructor parameter goes straight to the base class and is not stored here. The type
 * argument Lambda1<AppLanguage, String> requires every country member to yield a function from a
 * language to a string.
 */
class CourierLinks(countryCode: CountryCode) : CountryCodeProvider<Lambda1<AppLanguage, String>>(countryCode) {
    /**
     * Each country member is a custom get() with no backing field. Every read builds a new Lambda1
     * around a bound reference to this instance's private function. The same pattern repeats for
     * each country below. Adding a country means adding an override here and a private function
     * that takes an AppLanguage and returns a String.
     */
    override val at get() = Lambda1(::austriaUrl)

    override val be get() = Lambda1(::belgiumUrl)

    override val bg get() = Lambda1(::bulgariaUrl)

    override val ch get() = Lambda1(::switzerlandUrl)

    override val de get() = Lambda1(::germanyUrl)

    override val dk get() = Lambda1(::denmarkUrl)

    override val es get() = Lambda1(::spainUrl)

    override val ie get() = Lambda1(::irelandUrl)

    override val it get() = Lambda1(::italyUrl)

    override val lu get() = Lambda1(::luxembourgUrl)

    override val nl get() = Lambda1(::netherlandsUrl)

    override val pl get() = Lambda1(::polandUrl)

    override val sk get() = Lambda1(::slovakiaUrl)

    /**
     * Unlike the country members, team returns Team.CORE rather than a link function.
     */
    override val team get() = Team.CORE

    override val uk get() = Lambda1(::ukUrl)

    override val ca get() = todoCa(de)

    /**
     * Returns the Austrian address by an exhaustive when over AppLanguage. The when is the return
     * expression and has no else branch, so it compiles only while its twelve branches cover every
     * AppLanguage subtype. A new language therefore needs a branch here and in every other
     * switching table. Only German gets the page without the en path prefix, with the
     * Deutsch-tagged campaign.
     */
    private fun austriaUrl(appLanguage: AppLanguage): String {
        // English, Spanish, Catalan, Hebrew and Slovak all return the identical English-tagged
        // string. The other branches each have their own trailing bracket tag. Italian also
        // differs in the country-language segment of its campaign, which reads AUS_EN where the
        // others read AUS_DE.
        return when(appLanguage) {
            is AppLanguage.English -> "https://www.delivery-at.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_S_AUS_DE_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Italian -> "https://www.delivery-at.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_AUS_EN_[SCOOB]_[AWRN]_[OWMD]_[Italian]"
            is AppLanguage.German -> "https://www.delivery-at.example/fahrer?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_AUS_DE_[SCOOB]_[AWRN]_[OWMD]_[Deutsch]"
            is AppLanguage.Spanish -> "https://www.delivery-at.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_S_AUS_DE_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Catalan -> "https://www.delivery-at.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_S_AUS_DE_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Bulgarian -> "https://www.delivery-at.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_AUS_DE_[SCOOB]_[AWRN]_[OWMD]_[Bulgarian]"
            is AppLanguage.Danish -> "https://www.delivery-at.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_AUS_DE_[SCOOB]_[AWRN]_[OWMD]_[Danish]"
            is AppLanguage.Dutch -> "https://www.delivery-at.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_AUS_DE_[SCOOB]_[AWRN]_[OWMD]_[Nederlands]"
            is AppLanguage.French -> "https://www.delivery-at.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_AUS_DE_[SCOOB]_[AWRN]_[OWMD]_[French]"
            is AppLanguage.Polish -> "https://www.delivery-at.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_AUS_DE_[SCOOB]_[AWRN]_[OWMD]_[Polski]"
            is AppLanguage.Hebrew -> "https://www.delivery-at.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_S_AUS_DE_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Slovak -> "https://www.delivery-at.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_S_AUS_DE_[SCOOB]_[AWRN]_[OWMD]_[English]"
        }
    }

    /**
     * Belgian addresses share one host and pick one of three paths by language. Dutch gets the
     * plain be path, French gets the be-fr path, and the other ten languages get the be-en path.
     * English, Spanish, Catalan, Hebrew and Slovak return one identical string. Every other
     * language keeps its own trailing tag; for example, Polish returns the be-en address ending in
     * the Polski tag.
     */
    private fun belgiumUrl(appLanguage: AppLanguage): String {
        return when(appLanguage) {
            is AppLanguage.English -> "https://www.delivery-intl.example/be-en/brandambassador?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_S_BEL_NL_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Italian -> "https://www.delivery-intl.example/be-en/brandambassador?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BEL_NL_[SCOOB]_[AWRN]_[OWMD]_[Italian]"
            is AppLanguage.German -> "https://www.delivery-intl.example/be-en/brandambassador?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BEL_NL_[SCOOB]_[AWRN]_[OWMD]_[Deutsch]"
            is AppLanguage.Spanish -> "https://www.delivery-intl.example/be-en/brandambassador?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_S_BEL_NL_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Catalan -> "https://www.delivery-intl.example/be-en/brandambassador?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_S_BEL_NL_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Bulgarian -> "https://www.delivery-intl.example/be-en/brandambassador?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BEL_NL_[SCOOB]_[AWRN]_[OWMD]_[Bulgarian]"
            is AppLanguage.Danish -> "https://www.delivery-intl.example/be-en/brandambassador?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BEL_NL_[SCOOB]_[AWRN]_[OWMD]_[Danish]"
            is AppLanguage.Dutch -> "https://www.delivery-intl.example/be/brandambassador?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BEL_NL_[SCOOB]_[AWRN]_[OWMD]_[Nederlands]"
            is AppLanguage.French -> "https://www.delivery-intl.example/be-fr/ambassadeur?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BEL_NL_[SCOOB]_[AWRN]_[OWMD]_[French]"
            is AppLanguage.Polish -> "https://www.delivery-intl.example/be-en/brandambassador?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BEL_NL_[SCOOB]_[AWRN]_[OWMD]_[Polski]"
            is AppLanguage.Hebrew -> "https://www.delivery-intl.example/be-en/brandambassador?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_S_BEL_NL_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Slovak -> "https://www.delivery-intl.example/be-en/brandambassador?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_S_BEL_NL_[SCOOB]_[AWRN]_[OWMD]_[English]"
        }
    }

    /**
     * Every branch here uses the same path and the same campaign prefix, so the language only
     * selects the trailing bracket tag. Spanish, Catalan, Hebrew and Slovak reuse the English tag,
     * so those four branches and the English one return the same string. Bulgarian returns the
     * address ending in the Bulgarian tag.
     */
    private fun bulgariaUrl(appLanguage: AppLanguage): String {
        return when(appLanguage) {
            is AppLanguage.English -> "https://www.delivery-intl.example/bg/dostavchik?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BGR_BG_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Italian -> "https://www.delivery-intl.example/bg/dostavchik?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BGR_BG_[SCOOB]_[AWRN]_[OWMD]_[Italian]"
            is AppLanguage.German -> "https://www.delivery-intl.example/bg/dostavchik?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BGR_BG_[SCOOB]_[AWRN]_[OWMD]_[Deutsch]"
            is AppLanguage.Spanish -> "https://www.delivery-intl.example/bg/dostavchik?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BGR_BG_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Catalan -> "https://www.delivery-intl.example/bg/dostavchik?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BGR_BG_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Bulgarian -> "https://www.delivery-intl.example/bg/dostavchik?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BGR_BG_[SCOOB]_[AWRN]_[OWMD]_[Bulgarian]"
            is AppLanguage.Danish -> "https://www.delivery-intl.example/bg/dostavchik?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BGR_BG_[SCOOB]_[AWRN]_[OWMD]_[Danish]"
            is AppLanguage.Dutch -> "https://www.delivery-intl.example/bg/dostavchik?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BGR_BG_[SCOOB]_[AWRN]_[OWMD]_[Nederlands]"
            is AppLanguage.French -> "https://www.delivery-intl.example/bg/dostavchik?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BGR_BG_[SCOOB]_[AWRN]_[OWMD]_[French]"
            is AppLanguage.Polish -> "https://www.delivery-intl.example/bg/dostavchik?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BGR_BG_[SCOOB]_[AWRN]_[OWMD]_[Polski]"
            is AppLanguage.Hebrew -> "https://www.delivery-intl.example/bg/dostavchik?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BGR_BG_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Slovak -> "https://www.delivery-intl.example/bg/dostavchik?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_BGR_BG_[SCOOB]_[AWRN]_[OWMD]_[English]"
        }
    }

    /**
     * Two languages leave the en page. German gets the path without a language prefix, and French
     * gets the fr path; the other ten use the en path. The campaign prefix is the same in all
     * twelve branches. English, Spanish, Catalan, Hebrew and Slovak return the same English-tagged
     * string.
     */
    private fun switzerlandUrl(appLanguage: AppLanguage): String {
        return when(appLanguage) {
            is AppLanguage.English -> "https://www.delivery-ch.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_CHE_DE_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Italian -> "https://www.delivery-ch.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_CHE_DE_[SCOOB]_[AWRN]_[OWMD]_[Italian]"
            is AppLanguage.German -> "https://www.delivery-ch.example/fahrer?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_CHE_DE_[SCOOB]_[AWRN]_[OWMD]_[Deutsch]"
            is AppLanguage.Spanish -> "https://www.delivery-ch.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_CHE_DE_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Catalan -> "https://www.delivery-ch.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_CHE_DE_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Bulgarian -> "https://www.delivery-ch.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_CHE_DE_[SCOOB]_[AWRN]_[OWMD]_[Bulgarian]"
            is AppLanguage.Danish -> "https://www.delivery-ch.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_CHE_DE_[SCOOB]_[AWRN]_[OWMD]_[Danish]"
            is AppLanguage.Dutch -> "https://www.delivery-ch.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_CHE_DE_[SCOOB]_[AWRN]_[OWMD]_[Nederlands]"
            is AppLanguage.French -> "https://www.delivery-ch.example/fr/livreur?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_CHE_DE_[SCOOB]_[AWRN]_[OWMD]_[French]"
            is AppLanguage.Polish -> "https://www.delivery-ch.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_CHE_DE_[SCOOB]_[AWRN]_[OWMD]_[Polski]"
            is AppLanguage.Hebrew -> "https://www.delivery-ch.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_CHE_DE_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Slovak -> "https://www.delivery-ch.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_CHE_DE_[SCOOB]_[AWRN]_[OWMD]_[English]"
        }
    }

    /**
     * Only German gets its own page, with the DEU_DE campaign and no en path. The other eleven all
     * point at the en page but split by campaign segment. English, Italian, Spanish, Catalan,
     * Hebrew and Slovak carry DEU_EN. Bulgarian, Danish, Dutch, French and Polish carry DEU_DE.
     * For example, French yields the en page with a DEU_DE campaign ending in the French tag.
     */
    private fun germanyUrl(appLanguage: AppLanguage): String {
        return when(appLanguage) {
            is AppLanguage.English -> "https://www.delivery-de.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_EN_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Italian -> "https://www.delivery-de.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_EN_[SCOOB]_[AWRN]_[OWMD]_[Italian]"
            is AppLanguage.German -> "https://www.delivery-de.example/fahrer?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_DE_[SCOOB]_[AWRN]_[OWMD]_[Deutsch]"
            is AppLanguage.Spanish -> "https://www.delivery-de.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_EN_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Catalan -> "https://www.delivery-de.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_EN_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Bulgarian -> "https://www.delivery-de.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_DE_[SCOOB]_[AWRN]_[OWMD]_[Bulgarian]"
            is AppLanguage.Danish -> "https://www.delivery-de.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_DE_[SCOOB]_[AWRN]_[OWMD]_[Danish]"
            is AppLanguage.Dutch -> "https://www.delivery-de.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_DE_[SCOOB]_[AWRN]_[OWMD]_[Nederlands]"
            is AppLanguage.French -> "https://www.delivery-de.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_DE_[SCOOB]_[AWRN]_[OWMD]_[French]"
            is AppLanguage.Polish -> "https://www.delivery-de.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_DE_[SCOOB]_[AWRN]_[OWMD]_[Polski]"
            is AppLanguage.Hebrew -> "https://www.delivery-de.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_EN_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Slovak -> "https://www.delivery-de.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_EN_[SCOOB]_[AWRN]_[OWMD]_[English]"
        }
    }

    /**
     * This table lists the languages in a different order from most of the others, so compare or
     * edit entries by language name rather than by position. Danish and Italian each get their own
     * path, and the remaining ten use the en page. English, Spanish, Catalan, Hebrew and Slovak
     * share one English-tagged string, and every branch uses the same campaign prefix.
     */
    private fun denmarkUrl(appLanguage: AppLanguage): String {
        return when(appLanguage) {
            is AppLanguage.Dutch -> "https://www.delivery-dk.example/en/courier?utm_source=mainsite&utm_medium=Referral&utm_campaign=RC_M_WS_DNK_DA_[SCOOB]_[AWRN]_[OWMD]_[Nederlands]"
            is AppLanguage.English -> "https://www.delivery-dk.example/en/courier?utm_source=mainsite&utm_medium=Referral&utm_campaign=RC_M_WS_DNK_DA_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.German -> "https://www.delivery-dk.example/en/courier?utm_source=mainsite&utm_medium=Referral&utm_campaign=RC_M_WS_DNK_DA_[SCOOB]_[AWRN]_[OWMD]_[Deutsch]"
            is AppLanguage.French -> "https://www.delivery-dk.example/en/courier?utm_source=mainsite&utm_medium=Referral&utm_campaign=RC_M_WS_DNK_DA_[SCOOB]_[AWRN]_[OWMD]_[French]"
            is AppLanguage.Polish -> "https://www.delivery-dk.example/en/courier?utm_source=mainsite&utm_medium=Referral&utm_campaign=RC_M_WS_DNK_DA_[SCOOB]_[AWRN]_[OWMD]_[Polski]"
            is AppLanguage.Bulgarian -> "https://www.delivery-dk.example/en/courier?utm_source=mainsite&utm_medium=Referral&utm_campaign=RC_M_WS_DNK_DA_[SCOOB]_[AWRN]_[OWMD]_[Bulgarian]"
            is AppLanguage.Italian -> "https://www.delivery-dk.example/it?utm_source=mainsite&utm_medium=Referral&utm_campaign=RC_M_WS_DNK_DA_[SCOOB]_[AWRN]_[OWMD]_[Italian]"
            is AppLanguage.Danish -> "https://www.delivery-dk.example/chauffoer?utm_source=mainsite&utm_medium=Referral&utm_campaign=RC_M_WS_DNK_DA_[SCOOB]_[AWRN]_[OWMD]_[Danish]"
            is AppLanguage.Spanish -> "https://www.delivery-dk.example/en/courier?utm_source=mainsite&utm_medium=Referral&utm_campaign=RC_M_WS_DNK_DA_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Catalan -> "https://www.delivery-dk.example/en/courier?utm_source=mainsite&utm_medium=Referral&utm_campaign=RC_M_WS_DNK_DA_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Hebrew -> "https://www.delivery-dk.example/en/courier?utm_source=mainsite&utm_medium=Referral&utm_campaign=RC_M_WS_DNK_DA_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Slovak -> "https://www.delivery-dk.example/en/courier?utm_source=mainsite&utm_medium=Referral&utm_campaign=RC_M_WS_DNK_DA_[SCOOB]_[AWRN]_[OWMD]_[English]"
        }
    }

    /**
     * Returns one fixed Spanish-tagged address, and the result does not depend on appLanguage. The
     * function still takes an AppLanguage, so it has the same signature as the switching functions
     * that the other getters wrap.
     */
    private fun spainUrl(appLanguage: AppLanguage): String {
        return "https://www.delivery-es.example/repartidor?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_ESP_ES_[SCOOB]_[AWRN]_[OWMD]_[Spanish]"
    }

    /**
     * Returns one fixed English-tagged address whatever the language. This function and ukUrl are
     * the only ones whose address sits on a couriers subdomain with an application path. They are
     * also the only ones using the DELCO bracket tag in place of SCOOB.
     */
    private fun irelandUrl(appLanguage: AppLanguage): String {
        return "https://couriers.delivery-ie.example/application?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_IRL_EN_[DELCO]_[AWRN]_[OWMD]_[English]"
    }

    /**
     * Returns one fixed Italian-tagged address for all twelve languages, since the body never
     * reads appLanguage.
     */
    private fun italyUrl(appLanguage: AppLanguage): String {
        return "https://www.delivery-it.example/rider?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_ITA_IT_[SCOOB]_[AWRN]_[OWMD]_[Italian]"
    }

    private fun luxembourgUrl(appLanguage: AppLanguage): String {
        return ""
    }

    /**
     * Only Dutch gets the page without the en path prefix. The other eleven languages use the en
     * page with the same campaign prefix and differ only in the trailing tag. Spanish, Catalan,
     * Hebrew and Slovak return exactly the string that English returns.
     */
    private fun netherlandsUrl(appLanguage: AppLanguage): String {
        return when(appLanguage) {
            is AppLanguage.Dutch -> "https://www.delivery-nl.example/bezorger?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_NLD_NL_[SCOOB]_[AWRN]_[OWMD]_[Nederlands]"
            is AppLanguage.English -> "https://www.delivery-nl.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_NLD_NL_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.German -> "https://www.delivery-nl.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_NLD_NL_[SCOOB]_[AWRN]_[OWMD]_[Deutsch]"
            is AppLanguage.French -> "https://www.delivery-nl.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_NLD_NL_[SCOOB]_[AWRN]_[OWMD]_[French]"
            is AppLanguage.Polish -> "https://www.delivery-nl.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_NLD_NL_[SCOOB]_[AWRN]_[OWMD]_[Polski]"
            is AppLanguage.Bulgarian -> "https://www.delivery-nl.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_NLD_NL_[SCOOB]_[AWRN]_[OWMD]_[Bulgarian]"
            is AppLanguage.Italian -> "https://www.delivery-nl.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_NLD_NL_[SCOOB]_[AWRN]_[OWMD]_[Italian]"
            is AppLanguage.Danish -> "https://www.delivery-nl.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_NLD_NL_[SCOOB]_[AWRN]_[OWMD]_[Danish]"
            is AppLanguage.Spanish -> "https://www.delivery-nl.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_NLD_NL_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Catalan -> "https://www.delivery-nl.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_NLD_NL_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Hebrew -> "https://www.delivery-nl.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_NLD_NL_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Slovak -> "https://www.delivery-nl.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_NLD_NL_[SCOOB]_[AWRN]_[OWMD]_[English]"
        }
    }

    /**
     * All twelve branches share the path and the campaign prefix and differ only in the trailing
     * bracket tag. For example, Danish returns the address ending in the Danish tag. Spanish,
     * Catalan, Hebrew and Slovak return the same string as English.
     */
    private fun polandUrl(appLanguage: AppLanguage): String {
        return when(appLanguage) {
            is AppLanguage.English -> "https://www.delivery-pl.example/kurier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_POL_PL_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Italian -> "https://www.delivery-pl.example/kurier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_POL_PL_[SCOOB]_[AWRN]_[OWMD]_[Italian]"
            is AppLanguage.German -> "https://www.delivery-pl.example/kurier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_POL_PL_[SCOOB]_[AWRN]_[OWMD]_[Deutsch]"
            is AppLanguage.Spanish -> "https://www.delivery-pl.example/kurier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_POL_PL_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Catalan -> "https://www.delivery-pl.example/kurier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_POL_PL_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Bulgarian -> "https://www.delivery-pl.example/kurier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_POL_PL_[SCOOB]_[AWRN]_[OWMD]_[Bulgarian]"
            is AppLanguage.Danish -> "https://www.delivery-pl.example/kurier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_POL_PL_[SCOOB]_[AWRN]_[OWMD]_[Danish]"
            is AppLanguage.Dutch -> "https://www.delivery-pl.example/kurier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_POL_PL_[SCOOB]_[AWRN]_[OWMD]_[Nederlands]"
            is AppLanguage.French -> "https://www.delivery-pl.example/kurier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_POL_PL_[SCOOB]_[AWRN]_[OWMD]_[French]"
            is AppLanguage.Polish -> "https://www.delivery-pl.example/kurier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_POL_PL_[SCOOB]_[AWRN]_[OWMD]_[Polski]"
            is AppLanguage.Hebrew -> "https://www.delivery-pl.example/kurier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_POL_PL_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is AppLanguage.Slovak -> "https://www.delivery-pl.example/kurier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_POL_PL_[SCOOB]_[AWRN]_[OWMD]_[English]"
        }
    }

    /**
     * Returns one fixed address for every language. It is the only address in this class with a
     * slash between the path and the query string, so keep that character when editing it.
     */
    private fun slovakiaUrl(appLanguage: AppLanguage): String {
        return "https://www.delivery-sk.example/kurier/?utm_source=mainsite&utm_medium=Referral&utm_campaign=RC_M_S_POL_SK_[SCOOB]_[AWRN]_[OWMD]_[English]"
    }

    /**
     * Returns one fixed English-tagged address for every language. It is built the same way as
     * irelandUrl but with its own host and its own country segment in the campaign.
     */
    private fun ukUrl(appLanguage: AppLanguage): String {
        return "https://couriers.delivery-uk.example/application?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_GBR_EN_[DELCO]_[AWRN]_[OWMD]_[English]"
    }
}
