package app.business

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.core.AppLanguage
import app.flags.Team

/** Per-country help article links explaining star ratings, chosen by app language. */
class StarRatingHelpLinks(countryCode: CountryCode) :
    CountryCodeProvider<(AppLanguage) -> String>(countryCode) {

    /**
     * The getter returns Team.CORE on every read; nothing else in this class reads it.
     */
    override val team: Team get() = Team.CORE

    /**
     * For Austria, German is the unprefixed home path on the country's own domain, and each of the
     * other seven listed languages sits under a two-letter prefix; for example, Dutch yields
     * /nl/klantenservice/artikel/hoe-werken-sterrenbeoordelingen. The is checks run top to bottom,
     * and the first matching subtype decides. Any AppLanguage outside the eight listed falls to
     * else, which returns the same URL as the German branch. If the default should change, both
     * lines must be edited together.
     */
    override val at
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.English -> "https://www.foodshop-at.example/en/customerservice/article/how-do-star-ratings-work?stripMe=true"
                is AppLanguage.German -> "https://www.foodshop-at.example/kundenservice/artikel/wie-funktionieren-sternebewertungen?stripMe=true"
                is AppLanguage.Dutch -> "https://www.foodshop-at.example/nl/klantenservice/artikel/hoe-werken-sterrenbeoordelingen?stripMe=true"
                is AppLanguage.French -> "https://www.foodshop-at.example/fr/service-clientele/article/comment-fonctionne-le-classement-par-etoiles?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.foodshop-at.example/bg/obslujvaneklienti/statia/kak-rabotyat-ocenkite-sus-zvezdi?stripMe=true"
                is AppLanguage.Danish -> "https://www.foodshop-at.example/da/kundeservice/artikel/hvordan-fungerer-stjernevurderinger?stripMe=true"
                is AppLanguage.Polish -> "https://www.foodshop-at.example/pl/obsluga-klienta/artykul/jak-dzialaja-gwiazdki?stripMe=true"
                is AppLanguage.Italian -> "https://www.foodshop-at.example/it/assistenza-clienti/articolo/come-funzionano-le-valutazioni-a-stelle?stripMe=true"
                else -> "https://www.foodshop-at.example/kundenservice/artikel/wie-funktionieren-sternebewertungen?stripMe=true"
            }
        }

    /**
     * Belgium shares one domain with bg and lu, so the country is carried in the first path
     * segment instead of the host. Each listed language uses be-<lang>, except Dutch, which uses a
     * bare be segment. For example, German yields /be-de/kundenservice/..., while Dutch yields
     * /be/klantenservice/.... The else branch repeats the Dutch URL, so a language outside the
     * eight listed also ends at /be/klantenservice/artikel/hoe-werken-sterrenbeoordelingen.
     */
    override val be
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.English -> "https://www.foodshop-intl.example/be-en/customerservice/article/how-do-star-ratings-work?stripMe=true"
                is AppLanguage.German -> "https://www.foodshop-intl.example/be-de/kundenservice/artikel/wie-funktionieren-sternebewertungen?stripMe=true"
                is AppLanguage.Dutch -> "https://www.foodshop-intl.example/be/klantenservice/artikel/hoe-werken-sterrenbeoordelingen?stripMe=true"
                is AppLanguage.French -> "https://www.foodshop-intl.example/be-fr/service-clientele/article/comment-fonctionne-le-classement-par-etoiles?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.foodshop-intl.example/be-bg/obslujvaneklienti/statia/kak-rabotyat-ocenkite-sus-zvezdi?stripMe=true"
                is AppLanguage.Danish -> "https://www.foodshop-intl.example/be-da/kundeservice/artikel/hvordan-fungerer-stjernevurderinger?stripMe=true"
                is AppLanguage.Polish -> "https://www.foodshop-intl.example/be-pl/obsluga-klienta/artykul/jak-dzialaja-gwiazdki?stripMe=true"
                is AppLanguage.Italian -> "https://www.foodshop-intl.example/be-it/assistenza-clienti/articolo/come-funzionano-le-valutazioni-a-stelle?stripMe=true"
                else -> "https://www.foodshop-intl.example/be/klantenservice/artikel/hoe-werken-sterrenbeoordelingen?stripMe=true"
            }
        }

    /**
     * Uses the same shared domain and <country>-<lang> scheme as be, with Bulgarian as the bare bg
     * segment. For example, French yields /bg-fr/service-clientele/... and English yields
     * /bg-en/customerservice/.... The else branch returns the Bulgarian URL, so unlisted languages
     * land on the same page as Bulgarian speakers.
     */
    override val bg
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.English -> "https://www.foodshop-intl.example/bg-en/customerservice/article/how-do-star-ratings-work?stripMe=true"
                is AppLanguage.German -> "https://www.foodshop-intl.example/bg-de/kundenservice/artikel/wie-funktionieren-sternebewertungen?stripMe=true"
                is AppLanguage.Dutch -> "https://www.foodshop-intl.example/bg-nl/klantenservice/artikel/hoe-werken-sterrenbeoordelingen?stripMe=true"
                is AppLanguage.French -> "https://www.foodshop-intl.example/bg-fr/service-clientele/article/comment-fonctionne-le-classement-par-etoiles?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.foodshop-intl.example/bg/obslujvaneklienti/statia/kak-rabotyat-ocenkite-sus-zvezdi?stripMe=true"
                is AppLanguage.Danish -> "https://www.foodshop-intl.example/bg-da/kundeservice/artikel/hvordan-fungerer-stjernevurderinger?stripMe=true"
                is AppLanguage.Polish -> "https://www.foodshop-intl.example/bg-pl/obsluga-klienta/artykul/jak-dzialaja-gwiazdki?stripMe=true"
                is AppLanguage.Italian -> "https://www.foodshop-intl.example/bg-it/assistenza-clienti/articolo/come-funzionano-le-valutazioni-a-stelle?stripMe=true"
                else -> "https://www.foodshop-intl.example/bg/obslujvaneklienti/statia/kak-rabotyat-ocenkite-sus-zvezdi?stripMe=true"
            }
        }

    // Canada reuses the German links until it has its own.
    override val ca
        get() = todoCa(de)

    /**
     * Switzerland follows the at layout on its own domain: German has no language prefix and is
     * also the else default. Every other listed language gets a prefix; for example, English
     * yields /en/customerservice/article/how-do-star-ratings-work.
     */
    override val ch
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.English -> "https://www.foodshop-ch.example/en/customerservice/article/how-do-star-ratings-work?stripMe=true"
                is AppLanguage.German -> "https://www.foodshop-ch.example/kundenservice/artikel/wie-funktionieren-sternebewertungen?stripMe=true"
                is AppLanguage.Dutch -> "https://www.foodshop-ch.example/nl/klantenservice/artikel/hoe-werken-sterrenbeoordelingen?stripMe=true"
                is AppLanguage.French -> "https://www.foodshop-ch.example/fr/service-clientele/article/comment-fonctionne-le-classement-par-etoiles?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.foodshop-ch.example/bg/obslujvaneklienti/statia/kak-rabotyat-ocenkite-sus-zvezdi?stripMe=true"
                is AppLanguage.Danish -> "https://www.foodshop-ch.example/da/kundeservice/artikel/hvordan-fungerer-stjernevurderinger?stripMe=true"
                is AppLanguage.Polish -> "https://www.foodshop-ch.example/pl/obsluga-klienta/artykul/jak-dzialaja-gwiazdki?stripMe=true"
                is AppLanguage.Italian -> "https://www.foodshop-ch.example/it/assistenza-clienti/articolo/come-funzionano-le-valutazioni-a-stelle?stripMe=true"
                else -> "https://www.foodshop-ch.example/kundenservice/artikel/wie-funktionieren-sternebewertungen?stripMe=true"
            }
        }

    /**
     * Denmark makes Danish the unprefixed home path and the else default. German therefore moves
     * under /de/, unlike at, ch and de, where German is the unprefixed one. Tracing Italian gives
     * /it/assistenza-clienti/articolo/come-funzionano-le-valutazioni-a-stelle on the dk domain.
     */
    override val dk
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.English -> "https://www.foodshop-dk.example/en/customerservice/article/how-do-star-ratings-work?stripMe=true"
                is AppLanguage.German -> "https://www.foodshop-dk.example/de/kundenservice/artikel/wie-funktionieren-sternebewertungen?stripMe=true"
                is AppLanguage.Dutch -> "https://www.foodshop-dk.example/nl/klantenservice/artikel/hoe-werken-sterrenbeoordelingen?stripMe=true"
                is AppLanguage.French -> "https://www.foodshop-dk.example/fr/service-clientele/article/comment-fonctionne-le-classement-par-etoiles?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.foodshop-dk.example/bg/obslujvaneklienti/statia/kak-rabotyat-ocenkite-sus-zvezdi?stripMe=true"
                is AppLanguage.Danish -> "https://www.foodshop-dk.example/kundeservice/artikel/hvordan-fungerer-stjernevurderinger?stripMe=true"
                is AppLanguage.Polish -> "https://www.foodshop-dk.example/pl/obsluga-klienta/artykul/jak-dzialaja-gwiazdki?stripMe=true"
                is AppLanguage.Italian -> "https://www.foodshop-dk.example/it/assistenza-clienti/articolo/come-funzionano-le-valutazioni-a-stelle?stripMe=true"
                else -> "https://www.foodshop-dk.example/kundeservice/artikel/hvordan-fungerer-stjernevurderinger?stripMe=true"
            }
        }

    override val de
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.English -> "https://www.foodshop-de.example/en/customerservice/article/how-do-star-ratings-work?stripMe=true"
                is AppLanguage.German -> "https://www.foodshop-de.example/kundenservice/artikel/wie-funktionieren-sternebewertungen?stripMe=true"
                is AppLanguage.Dutch -> "https://www.foodshop-de.example/nl/klantenservice/artikel/hoe-werken-sterrenbeoordelingen?stripMe=true"
                is AppLanguage.French -> "https://www.foodshop-de.example/fr/service-clientele/article/comment-fonctionne-le-classement-par-etoiles?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.foodshop-de.example/bg/obslujvaneklienti/statia/kak-rabotyat-ocenkite-sus-zvezdi?stripMe=true"
                is AppLanguage.Danish -> "https://www.foodshop-de.example/da/kundeservice/artikel/hvordan-fungerer-stjernevurderinger?stripMe=true"
                is AppLanguage.Polish -> "https://www.foodshop-de.example/pl/obsluga-klienta/artykul/jak-dzialaja-gwiazdki?stripMe=true"
                is AppLanguage.Italian -> "https://www.foodshop-de.example/it/assistenza-clienti/articolo/come-funzionano-le-valutazioni-a-stelle?stripMe=true"
                else -> "https://www.foodshop-de.example/kundenservice/artikel/wie-funktionieren-sternebewertungen?stripMe=true"
            }
        }

    /**
     * Spain returns this single URL for every language; the lang parameter is not read. Its path
     * uses a numeric article ID under /help/article/ rather than the localized
     * customerservice-style paths of the multi-language countries. Adding per-language URLs would
     * mean replacing it with a when like the ones above.
     */
    override val es get() = { lang: AppLanguage -> "https://www.foodshop-es.example/help/article/5691757072657/como-puedo-dejar-una-resena?stripMe=true" }

    /**
     * Ireland returns this one URL whatever AppLanguage is passed, using the same
     * /help/article/<numeric id>/ path form as es, it and uk.
     */
    override val ie get() = { lang: AppLanguage -> "https://www.foodshop-ie.example/help/article/41320414837649/how-do-star-ratings-work?stripMe=true" }

    /**
     * Italy returns this one URL for every language, and lang is not consulted. Italian speakers
     * in other countries instead get the localized /it/assistenza-clienti/... paths of those
     * countries.
     */
    override val it get() = { lang: AppLanguage -> "https://www.foodshop-it.example/help/article/360002827137/come-posso-lasciare-una-recensione-per-un-ordine?stripMe=true" }

    /**
     * Luxembourg uses the shared domain with the <country>-<lang> scheme, but its bare lu segment
     * holds the French page rather than German. German therefore yields /lu-de/kundenservice/....
     * The else branch returns the French URL, so an unlisted language gets the same page as
     * French.
     */
    override val lu
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.English -> "https://www.foodshop-intl.example/lu-en/customerservice/article/how-do-star-ratings-work?stripMe=true"
                is AppLanguage.German -> "https://www.foodshop-intl.example/lu-de/kundenservice/artikel/wie-funktionieren-sternebewertungen?stripMe=true"
                is AppLanguage.Dutch -> "https://www.foodshop-intl.example/lu-nl/klantenservice/artikel/hoe-werken-sterrenbeoordelingen?stripMe=true"
                is AppLanguage.French -> "https://www.foodshop-intl.example/lu/service-clientele/article/comment-fonctionne-le-classement-par-etoiles?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.foodshop-intl.example/lu-bg/obslujvaneklienti/statia/kak-rabotyat-ocenkite-sus-zvezdi?stripMe=true"
                is AppLanguage.Danish -> "https://www.foodshop-intl.example/lu-da/kundeservice/artikel/hvordan-fungerer-stjernevurderinger?stripMe=true"
                is AppLanguage.Polish -> "https://www.foodshop-intl.example/lu-pl/obsluga-klienta/artykul/jak-dzialaja-gwiazdki?stripMe=true"
                is AppLanguage.Italian -> "https://www.foodshop-intl.example/lu-it/assistenza-clienti/articolo/come-funzionano-le-valutazioni-a-stelle?stripMe=true"
                else -> "https://www.foodshop-intl.example/lu/service-clientele/article/comment-fonctionne-le-classement-par-etoiles?stripMe=true"
            }
        }

    /**
     * The Netherlands makes Dutch the unprefixed home path and the else default. The other seven
     * languages get prefixes; for example, Polish yields
     * /pl/obsluga-klienta/artykul/jak-dzialaja-gwiazdki.
     */
    override val nl
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.English -> "https://www.foodshop-nl.example/en/customerservice/article/how-do-star-ratings-work?stripMe=true"
                is AppLanguage.German -> "https://www.foodshop-nl.example/de/kundenservice/artikel/wie-funktionieren-sternebewertungen?stripMe=true"
                is AppLanguage.Dutch -> "https://www.foodshop-nl.example/klantenservice/artikel/hoe-werken-sterrenbeoordelingen?stripMe=true"
                is AppLanguage.French -> "https://www.foodshop-nl.example/fr/service-clientele/article/comment-fonctionne-le-classement-par-etoiles?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.foodshop-nl.example/bg/obslujvaneklienti/statia/kak-rabotyat-ocenkite-sus-zvezdi?stripMe=true"
                is AppLanguage.Danish -> "https://www.foodshop-nl.example/da/kundeservice/artikel/hvordan-fungerer-stjernevurderinger?stripMe=true"
                is AppLanguage.Polish -> "https://www.foodshop-nl.example/pl/obsluga-klienta/artykul/jak-dzialaja-gwiazdki?stripMe=true"
                is AppLanguage.Italian -> "https://www.foodshop-nl.example/it/assistenza-clienti/articolo/come-funzionano-le-valutazioni-a-stelle?stripMe=true"
                else -> "https://www.foodshop-nl.example/klantenservice/artikel/hoe-werken-sterrenbeoordelingen?stripMe=true"
            }
        }

    /**
     * Poland makes Polish the unprefixed home path, and else returns that same URL. Tracing Danish
     * gives /da/kundeservice/artikel/hvordan-fungerer-stjernevurderinger on the pl domain, and
     * German gives /de/kundenservice/....
     */
    override val pl
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.English -> "https://www.foodshop-pl.example/en/customerservice/article/how-do-star-ratings-work?stripMe=true"
                is AppLanguage.German -> "https://www.foodshop-pl.example/de/kundenservice/artikel/wie-funktionieren-sternebewertungen?stripMe=true"
                is AppLanguage.Dutch -> "https://www.foodshop-pl.example/nl/klantenservice/artikel/hoe-werken-sterrenbeoordelingen?stripMe=true"
                is AppLanguage.French -> "https://www.foodshop-pl.example/fr/service-clientele/article/comment-fonctionne-le-classement-par-etoiles?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.foodshop-pl.example/bg/obslujvaneklienti/statia/kak-rabotyat-ocenkite-sus-zvezdi?stripMe=true"
                is AppLanguage.Danish -> "https://www.foodshop-pl.example/da/kundeservice/artikel/hvordan-fungerer-stjernevurderinger?stripMe=true"
                is AppLanguage.Polish -> "https://www.foodshop-pl.example/obsluga-klienta/artykul/jak-dzialaja-gwiazdki?stripMe=true"
                is AppLanguage.Italian -> "https://www.foodshop-pl.example/it/assistenza-clienti/articolo/come-funzionano-le-valutazioni-a-stelle?stripMe=true"
                else -> "https://www.foodshop-pl.example/obsluga-klienta/artykul/jak-dzialaja-gwiazdki?stripMe=true"
            }
        }

    /**
     * Slovakia prefixes all eight listed languages, Polish included, so none of them produces an
     * unprefixed URL. Only the else branch returns the unprefixed zakaznicka-podpora path, which
     * no listed branch yields. Unlike every other country here, the default is therefore not a
     * copy of one of the branches above, and a listed language never reaches it. The explicit
     * (AppLanguage) -> String type matches what the other overrides get by inference.
     */
    override val sk: (AppLanguage) -> String
        get() = { lang: AppLanguage ->
            when (lang) {
                is AppLanguage.English -> "https://www.foodshop-sk.example/en/customerservice/article/how-do-star-ratings-work?stripMe=true"
                is AppLanguage.German -> "https://www.foodshop-sk.example/de/kundenservice/artikel/wie-funktionieren-sternebewertungen?stripMe=true"
                is AppLanguage.Dutch -> "https://www.foodshop-sk.example/nl/klantenservice/artikel/hoe-werken-sterrenbeoordelingen?stripMe=true"
                is AppLanguage.French -> "https://www.foodshop-sk.example/fr/service-clientele/article/comment-fonctionne-le-classement-par-etoiles?stripMe=true"
                is AppLanguage.Bulgarian -> "https://www.foodshop-sk.example/bg/obslujvaneklienti/statia/kak-rabotyat-ocenkite-sus-zvezdi?stripMe=true"
                is AppLanguage.Danish -> "https://www.foodshop-sk.example/da/kundeservice/artikel/hvordan-fungerer-stjernevurderinger?stripMe=true"
                is AppLanguage.Polish -> "https://www.foodshop-sk.example/pl/obsluga-klienta/artykul/jak-dzialaja-gwiazdki?stripMe=true"
                is AppLanguage.Italian -> "https://www.foodshop-sk.example/it/assistenza-clienti/articolo/come-funzionano-le-valutazioni-a-stelle?stripMe=true"
                else -> "https://www.foodshop-sk.example/zakaznicka-podpora/clanok/ako-funguju-hviezdickove-hodnotenia?stripMe=true"
            }
        }

    /**
     * The UK returns this one URL for every language, using the numeric-ID /help/article/ form
     * shared with es, ie and it. The lang parameter is accepted only to fit the (AppLanguage) ->
     * String type the base expects.
     */
    override val uk get() = { lang: AppLanguage -> "https://www.foodshop-uk.example/help/article/30664415480477/how-do-star-ratings-work?stripMe=true" }
}
