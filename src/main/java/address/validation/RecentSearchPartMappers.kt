package address.validation

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.location.api.model.domain.RecentSearch

class RecentSearchPartMappers(private val countryCode: CountryCode): CountryCodeProvider<(RecentSearch) -> String>(
    countryCode){

    override val sk: (RecentSearch) -> String
        get() = { search -> search.addressLine1 }
    override val uk: (RecentSearch) -> String
        get() = { search -> search.addressLine1 }
    override val at: (RecentSearch) -> String
        get() = { search -> search.addressLine1 }
    override val be: (RecentSearch) -> String
        get() = { search -> search.addressLine1 }
    override val bg: (RecentSearch) -> String
        get() = { search -> search.addressLine1 }
    override val ca: (RecentSearch) -> String
        get() = todoCa(de)
    override val ch: (RecentSearch) -> String
        get() = { search -> search.addressLine1 }
    override val de: (RecentSearch) -> String
        get() = { search -> search.addressLine1 }
    override val dk: (RecentSearch) -> String
        get() = { search -> search.addressLine1 }
    override val es: (RecentSearch) -> String
        get() = { search -> search.addressLine1 }
    override val ie: (RecentSearch) -> String
        get() = { search -> search.addressLine1 }
    /**
     * This is the only override reading addressLine2. The value is returned as is, so an empty
     * second line gives "".
     */
    override val it: (RecentSearch) -> String
        get() = { search -> search.addressLine2 }
    override val lu: (RecentSearch) -> String
        get() = { search -> search.addressLine1 }
    override val nl: (RecentSearch) -> String
        get() = { search -> search.addressLine1 }
    override val pl: (RecentSearch) -> String
        get() = { search -> search.addressLine1 }
}
