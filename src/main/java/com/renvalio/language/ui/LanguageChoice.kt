/*
 * Models a fixed set of selectable language options, each a data class under one sealed parent
 * that carries a selection flag, an identifier string and two integer codes. Each subclass takes
 * isSelected and identifier from the caller and fills language and region from its own
 * LanguageApiDefaults entries unless they are given explicitly. It then passes all four values up
 * to the parent constructor. Code that holds a LanguageChoice reads the same four properties for
 * every case, and the concrete class tells which option it is. Because the parent is sealed, the
 * cases are closed at compile time to its package and module, so a when over LanguageChoice can be
 * exhaustive.
 */
package com.renvalio.language.ui

import app.core.LanguageApiDefaults

/**
 * The properties are open so each subclass can redeclare them as data-class constructor
 * properties. Reads through a LanguageChoice reference go to the subclass override, and the parent
 * receives the same values, so both copies agree. The parent has no init logic, so it never reads
 * the overridden properties before the subclass has set them.
 */
sealed class LanguageChoice(
    open val isSelected: Boolean,
    open val identifier: String,
    open val language: Int,
    open val region: Int
) {

    /**
     * Data-class equals, hashCode and copy cover all four constructor properties, so
     * Bulgarian(true, "x") and Bulgarian(false, "x") are unequal. Calling copy(isSelected = false)
     * on the first keeps its identifier and the language and region it already holds; it does not
     * read the defaults again. Equality also checks the concrete class, so a Bulgarian never
     * equals a Catalan with identical field values.
     */
    data class Bulgarian(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_bg_language,
        override val region: Int = LanguageApiDefaults.language_api_bg_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class Catalan(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_ca_language,
        override val region: Int = LanguageApiDefaults.language_api_ca_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class Danish(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_da_language,
        override val region: Int = LanguageApiDefaults.language_api_da_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class Dutch(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_nl_language,
        override val region: Int = LanguageApiDefaults.language_api_nl_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    /**
     * Regional variants such as this one are separate cases rather than a field on Dutch, so a
     * when can branch on them apart from the base language. Their codes come from their own
     * LanguageApiDefaults entries, not from Dutch's.
     */
    data class DutchBe(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_nl_be_language,
        override val region: Int = LanguageApiDefaults.language_api_nl_be_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class English(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_en_language,
        override val region: Int = LanguageApiDefaults.language_api_en_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    /**
     * Defaults are evaluated on each construction where the argument is omitted, so an EnglishCa
     * built with an explicit language or region carries those values instead. Nothing here checks
     * that the values match the class.
     */
    data class EnglishCa(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_en_ca_language,
        override val region: Int = LanguageApiDefaults.language_api_en_ca_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class EnglishIe(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_en_ie_language,
        override val region: Int = LanguageApiDefaults.language_api_en_ie_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class French(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_fr_language,
        override val region: Int = LanguageApiDefaults.language_api_fr_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class FrenchBe(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_fr_be_language,
        override val region: Int = LanguageApiDefaults.language_api_fr_be_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class FrenchCa(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_fr_ca_language,
        override val region: Int = LanguageApiDefaults.language_api_fr_ca_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class FrenchCh(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_fr_ch_language,
        override val region: Int = LanguageApiDefaults.language_api_fr_ch_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class FrenchLu(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_fr_lu_language,
        override val region: Int = LanguageApiDefaults.language_api_fr_lu_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class German(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_de_language,
        override val region: Int = LanguageApiDefaults.language_api_de_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    /**
     * German has four regional variants here, At, Be, Ch and Lu, and each one is matched only by
     * its own class. Code that treats all German forms alike must list each case.
     */
    data class GermanAt(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_de_at_language,
        override val region: Int = LanguageApiDefaults.language_api_de_at_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class GermanBe(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_de_be_language,
        override val region: Int = LanguageApiDefaults.language_api_de_be_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class GermanCh(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_de_ch_language,
        override val region: Int = LanguageApiDefaults.language_api_de_ch_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class GermanLu(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_de_lu_language,
        override val region: Int = LanguageApiDefaults.language_api_de_lu_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class Hebrew(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_he_language,
        override val region: Int = LanguageApiDefaults.language_api_he_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    /**
     * The identifier is an unchecked String, so two different cases can hold the same identifier
     * and still stay unequal because their classes differ.
     */
    data class Italian(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_it_language,
        override val region: Int = LanguageApiDefaults.language_api_it_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class ItalianCh(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_it_ch_language,
        override val region: Int = LanguageApiDefaults.language_api_it_ch_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class Polish(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_pl_language,
        override val region: Int = LanguageApiDefaults.language_api_pl_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    data class Slovakian(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_sk_language,
        override val region: Int = LanguageApiDefaults.language_api_sk_region
    ) : LanguageChoice(isSelected, identifier, language, region)

    /**
     * Spanish is the last case. A new option needs another subclass with the same four overriding
     * parameters, all passed to the parent, and any exhaustive when over LanguageChoice must then
     * list it as well.
     */
    data class Spanish(
        override val isSelected: Boolean,
        override val identifier: String,
        override val language: Int = LanguageApiDefaults.language_api_es_language,
        override val region: Int = LanguageApiDefaults.language_api_es_region
    ) : LanguageChoice(isSelected, identifier, language, region)
}
