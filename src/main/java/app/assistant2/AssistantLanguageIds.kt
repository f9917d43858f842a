/*
 * Maps app languages to two fixed assistant identifiers, a reference and an id, next to a shared
 * on/off flag. Both lookups group regional variants: the two English locales share one value, the
 * two German locales share one, and Spanish and Catalan in Spain share one. Any language not
 * listed yields null from either lookup.
 */
package app.assistant2

import app.core.AppLanguage

object AssistantLanguageIds {

    /**
     * Process-wide mutable flag, held on the singleton so every caller reads and writes the same
     * value.
     */
    var isEnabled: Boolean = false

    /**
     * Returns the reference value for a language; for example, Irish English yields the same value
     * as British English, and a language outside the list returns null.
     */
    fun getLanguageRef(appLanguage: AppLanguage): String? = when (appLanguage) {
        is AppLanguage.English.EnglishBritain, is AppLanguage.English.EnglishIreland -> "651971edece4a8613f75f5be"
        is AppLanguage.German.GermanAustria, is AppLanguage.German.GermanGermany -> "67851b2021dcfb61e1658486"
        is AppLanguage.Bulgarian.BulgarianBulgaria -> "67c0757fab8404740864fa65"
        is AppLanguage.Danish.DanishDenmark -> "6880b4dd3177530a494640e4"
        is AppLanguage.Spanish.SpanishSpain, is AppLanguage.Catalan.CatalanSpain -> "67d8299f1927113630498e4b"
        is AppLanguage.Italian.ItalianItaly -> "67e160c4dff1a3403473e6f5"
        is AppLanguage.Dutch.DutchNetherlands -> "672b7b84fe6dc15dac6bf1f3"
        is AppLanguage.Slovak.SlovakSlovakia -> "6880b4f6a276c84910362ec2"
        is AppLanguage.Polish.PolishPoland -> "6880b5069a4aad221d186f06"
        else -> null
    }

    /**
     * Uses the same grouping as getLanguageRef but returns the id value; both lookups cover
     * exactly the same languages, so for a given language they are both null or both non-null.
     */
    fun getLanguageId(appLanguage: AppLanguage): String? = when (appLanguage) {
        is AppLanguage.English.EnglishBritain, is AppLanguage.English.EnglishIreland -> "651a9944800e4805134ea2b5"
        is AppLanguage.German.GermanAustria, is AppLanguage.German.GermanGermany -> "67851e0b1b071b3315209a60"
        is AppLanguage.Bulgarian.BulgarianBulgaria -> "67c075f64c68c425e631134d"
        is AppLanguage.Danish.DanishDenmark -> "6880b53493ac347f09095fff"
        is AppLanguage.Spanish.SpanishSpain, is AppLanguage.Catalan.CatalanSpain -> "67d831898943112d3e0af2e0"
        is AppLanguage.Italian.ItalianItaly -> "67e161fbbdd32925e33e79dd"
        is AppLanguage.Dutch.DutchNetherlands -> "672b7e8e3b03415da5404cfe"
        is AppLanguage.Slovak.SlovakSlovakia -> "6880b5464b42a510cf750d88"
        is AppLanguage.Polish.PolishPoland -> "6880b5592bb9260159668983"
        else -> null
    }
}
