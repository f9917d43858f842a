package app.lorvarel

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * The help desk's reason field id (read by ZendeskMetadataMapper, like its sibling field-id
 * providers). Every market uses the field's own name, which the stand-in help desk takes as the key.
 */
class ReasonFieldIds(countryCode: CountryCode) : CountryCodeProvider<String>(countryCode) {

    private val id: String get() = "reason"

    override val at: String get() = id

    override val be: String get() = id

    override val bg: String get() = id

    override val ca: String get() = id

    override val ch: String get() = id

    override val de: String get() = id

    override val dk: String get() = id

    override val es: String get() = id

    override val ie: String get() = id

    override val it: String get() = id

    override val lu: String get() = id

    override val nl: String get() = id

    override val pl: String get() = id

    override val sk: String get() = id

    override val uk: String get() = id
}
