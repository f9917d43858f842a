package address.validation

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.location.api.model.domain.RecentSearch

/**
 * Turns a RecentSearch into display text for each country, using one of three getters over its two
 * address lines, each recomputed on every read. ie and uk list both non-empty lines, it uses the
 * space-joined text, and the other overrides shown, apart from ca, use addressLine1 alone.
 */
class RecentSearchAddressText(countryCode: CountryCode, private val recentSearch: RecentSearch) : CountryCodeProvider<String>(countryCode) {

    private val searchTerm: String
        get() = recentSearch.addressLine1

    /**
     * A single space joins the two lines and trim removes leading and trailing whitespace, so "A"
     * plus "" gives "A". Whitespace inside the lines is kept.
     */
    private val fullAddressText: String
        get() = "${recentSearch.addressLine1} ${recentSearch.addressLine2}".trim()

    /**
     * Empty lines are dropped before joining, so "A","B" gives "A, B", "A","" gives "A", and two
     * empty lines give "".
     */
    private val joinedNonEmptyParts: String
        get() = listOf(recentSearch.addressLine1, recentSearch.addressLine2)
            .filter { it.isNotEmpty() }
            .joinToString(", ")

    override val ie: String
        get() = joinedNonEmptyParts

    override val uk: String
        get() = joinedNonEmptyParts

    override val at: String
        get() = searchTerm

    override val be: String
        get() = searchTerm

    override val bg: String
        get() = searchTerm

    override val ca: String
        get() = todoCa(de)

    override val ch: String
        get() = searchTerm

    override val de: String
        get() = searchTerm

    override val dk: String
        get() = searchTerm

    override val es: String
        get() = searchTerm

    override val it: String
        get() = fullAddressText

    override val lu: String
        get() = searchTerm

    override val nl: String
        get() = searchTerm

    override val pl: String
        get() = searchTerm

    override val sk: String
        get() = searchTerm
}
