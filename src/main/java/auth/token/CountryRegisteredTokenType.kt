/*
 * Holds one string for each supported country code and passes the country to CountryCodeProvider.
 * TokenRequestParams calls get() on it to fill subject_token_type when it exchanges a registered
 * user's token.
 */
package auth.token

import app.config2.CountryCode
import app.config2.CountryCodeProvider

internal class CountryRegisteredTokenType(country: CountryCode) : CountryCodeProvider<String>(country) {
    /**
     * Most countries return the same registered-token URN. The es, ie, it, sk and uk getters
     * return an empty string instead.
     */
    override val at: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val be: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val bg: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val ca: String
        get() = todoCa(uk)
    override val ch: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val de: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val dk: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val es: String
        get() = ""
    override val ie: String
        get() = ""
    override val it: String
        get() = ""
    override val lu: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val nl: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val pl: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val sk: String
        get() = ""
    override val uk: String
        get() = ""
}
