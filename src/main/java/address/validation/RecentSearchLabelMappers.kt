package address.validation

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.location.api.model.domain.RecentSearch

class RecentSearchLabelMappers(private val countryCode: CountryCode): CountryCodeProvider<(RecentSearch) -> String>(
    countryCode){

    override val sk: (RecentSearch) -> String
        get() = { search -> search.city }

    override val uk: (RecentSearch) -> String
        get() = { search -> search.city }

    override val at: (RecentSearch) -> String
        get() = { search -> search.city }

    override val be: (RecentSearch) -> String
        get() = { search -> search.city }

    override val bg: (RecentSearch) -> String
        get() = { search -> search.city }

    override val ca: (RecentSearch) -> String
        get() = todoCa(de)

    override val ch: (RecentSearch) -> String
        get() = { search -> search.city }

    override val de: (RecentSearch) -> String
        get() = { search -> search.city }

    override val dk: (RecentSearch) -> String
        get() = { search -> search.city }

    override val es: (RecentSearch) -> String
        get() = { search -> search.city }

    // Removes every whitespace-preceded group of digits from the city
    override val ie: (RecentSearch) -> String
        get() = { search ->
            search.city.replace(Regex("\\s+\\d+"), "")
        }

    /**
     * it keeps the full city, unlike ie, even though it reads a different address line in the part
     * and text mappers.
     */
    override val it: (RecentSearch) -> String
        get() = { search -> search.city }

    override val lu: (RecentSearch) -> String
        get() = { search -> search.city }

    override val nl: (RecentSearch) -> String
        get() = { search -> search.city }

    override val pl: (RecentSearch) -> String
        get() = { search -> search.city }
}
