/*
 * Supplies the JSON file name for each country code, resolved by CountryCodeProvider from the
 * given CountryCode; each name is the two-letter code plus .json.
 */
package app.versionstatus

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CountryCodeFileNames(countryCode: CountryCode) :
    CountryCodeProvider<String>(countryCode) {
    override val at = "at.json"
    override val be = "be.json"
    override val bg = "bg.json"
    /**
     * Canada is the exception, using en.json.
     */
    override val ca = "en.json"
    override val ch = "ch.json"
    override val de = "de.json"
    override val dk = "dk.json"
    override val es = "es.json"
    override val ie = "ie.json"
    override val it = "it.json"
    override val lu = "lu.json"
    override val nl = "nl.json"
    override val pl = "pl.json"
    override val sk = "sk.json"
    override val uk = "uk.json"
}
