/*
 * Models the supported app languages as a sealed hierarchy of singleton objects, each tied to one
 * fixed Locale and grouped by language. The companion holds a lazily built set of selectable
 * languages and resolves a device Locale against it: first an exact language-region match, then
 * the first entry that shares the language. findOrDefault falls back to British English when
 * neither search matches, and each step is logged through Logger2.
 */
package app.core

import java.util.Locale
import app.languagelog.Logger2

sealed class AppLanguage {
    abstract val locale: Locale

    /**
     * Defaults to a one-element list holding locale. The companion's language fallback scans this
     * list, so an object overriding it could match under more than one language.
     */
    open val locales get() = listOf(locale)

    /**
     * Uses Locale's own format rather than the language tag, e.g. Locale("de", "AT") prints de_AT,
     * not de-AT.
     */
    override fun toString(): String = locale.toString()

    sealed class English : AppLanguage() {
        object EnglishCanada : English() {
            override val locale = Locale("en", "CA")
        }

        object EnglishBritain : English() {
            override val locale = Locale("en", "GB")
        }

        object EnglishIreland : English() {
            override val locale = Locale("en", "IE")
        }
    }

    sealed class Danish : AppLanguage() {
        object DanishDenmark : Danish() {
            override val locale = Locale("da", "DK")
        }
    }

    sealed class Dutch : AppLanguage() {
        object DutchNetherlands : Dutch() {
            override val locale = Locale("nl", "NL")
        }

        object DutchBelgium : Dutch() {
            override val locale = Locale("nl", "BE")
        }
    }

    sealed class French : AppLanguage() {
        object FrenchCanada : French() {
            override val locale = Locale("fr", "CA")
        }

        object FrenchFrance : French() {
            override val locale = Locale("fr", "FR")
        }

        object FrenchBelgium : French() {
            override val locale = Locale("fr", "BE")
        }

        object FrenchSwitzerland : French() {
            override val locale = Locale("fr", "CH")
        }

        object FrenchLuxembourg : French() {
            override val locale = Locale("fr", "LU")
        }
    }

    sealed class German : AppLanguage() {
        object GermanGermany : German() {
            override val locale = Locale("de", "DE")
        }

        object GermanAustria : German() {
            override val locale = Locale("de", "AT")
        }

        object GermanBelgium : German() {
            override val locale = Locale("de", "BE")
        }

        object GermanSwitzerland : German() {
            override val locale = Locale("de", "CH")
        }

        object GermanLuxembourg : German() {
            override val locale = Locale("de", "LU")
        }
    }

    sealed class Italian : AppLanguage() {
        object ItalianItaly : Italian() {
            override val locale = Locale("it", "IT")
        }

        object ItalianSwitzerland : Italian() {
            override val locale = Locale("it", "CH")
        }
    }

    sealed class Spanish : AppLanguage() {
        object SpanishSpain : Spanish() {
            override val locale = Locale("es", "ES")
        }
    }

    sealed class Catalan : AppLanguage() {
        object CatalanSpain : Catalan() {
            override val locale = Locale("ca", "ES")
        }
    }

    sealed class Polish : AppLanguage() {
        object PolishPoland : Polish() {
            override val locale = Locale("pl", "PL")
        }
    }

    sealed class Bulgarian : AppLanguage() {
        object BulgarianBulgaria : Bulgarian() {
            override val locale = Locale("bg", "BG")
        }
    }

    sealed class Slovak : AppLanguage() {
        object SlovakSlovakia : Slovak() {
            override val locale = Locale("sk", "SK")
        }
    }

    sealed class Hebrew : AppLanguage() {
        object HebrewIsrael : Hebrew() {
            override val locale = Locale("he", "IL")
        }
    }

    companion object {
        /**
         * Returns the cached set; the first read triggers its construction.
         */
        val locales get() = allLanguages.value

        /**
         * Built once, on first access. setOf keeps insertion order, so the order of this list
         * decides which entry wins the language fallback. EnglishCanada, FrenchCanada and
         * HebrewIsrael are declared but absent here, so lookups never return them.
         */
        private val allLanguages = lazy {
            setOf(
                English.EnglishBritain,
                English.EnglishIreland,
                Danish.DanishDenmark,
                Dutch.DutchNetherlands,
                Dutch.DutchBelgium,
                French.FrenchFrance,
                French.FrenchBelgium,
                French.FrenchSwitzerland,
                French.FrenchLuxembourg,
                German.GermanGermany,
                German.GermanAustria,
                German.GermanBelgium,
                German.GermanSwitzerland,
                German.GermanLuxembourg,
                Italian.ItalianItaly,
                Italian.ItalianSwitzerland,
                Spanish.SpanishSpain,
                Catalan.CatalanSpain,
                Polish.PolishPoland,
                Bulgarian.BulgarianBulgaria,
                Slovak.SlovakSlovakia,
            )
        }

        /**
         * The returns inside also leave findSupported itself, which works because let is inline.
         * The expression reaches its end only when both searches fail, so the result is then null.
         */
        fun findSupported(locale: Locale): AppLanguage? = locale.let {
            val languageTag = it.toLanguageTag()
            val language = it.language

            Logger2.log("Language tag :$languageTag")

            // Tags are compared case-insensitively, so en-gb and en-GB both match EnglishBritain.
            return locales.firstOrNull {
                languageTag.equals(it.locale.toLanguageTag(), ignoreCase = true)
            }.also {
                if (it != null) {
                    Logger2.log("Found exact language-region match: ${it.locale.toLanguageTag()}")
                    return it
                }
            } ?: locales.firstOrNull { lang ->
                // fallback on language
                lang.locales.any {
                    // Region is ignored here. For example, fr-CA finds no exact entry, then
                    // matches FrenchFrance because it is the first French object in the set; de-LI
                    // resolves to GermanGermany the same way.
                    it.language.equals(
                        language,
                        true
                    )
                }
            }.also {
                if (it != null) {
                    Logger2.log("Found language match and unsupported region: ${it.locale.toLanguageTag()}")
                    return it
                }
            }.also {
                // Reached only when both searches returned null, since a match returns before this
                // block.
                Logger2.log("$languageTag is not supported")
            }
        }

        /**
         * Never returns null: any locale without a supported language, e.g. ja-JP, yields
         * EnglishBritain.
         */
        fun findOrDefault(locale: Locale): AppLanguage =
            findSupported(locale) ?: English.EnglishBritain.also {
                Logger2.log("Unsupported language and region. Defaulting to ${it.locale.toLanguageTag()}")
            }
    }
}
