package app.auth3

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Each override returns one fixed string per country.
 */
public class CountryDialCodes(countryCode: CountryCode) : CountryCodeProvider<String>(countryCode) {
    override fun getDe(): String = "2"
    override fun getNl(): String = "1"
    override fun getPl(): String = "180"
    override fun getIe(): String = ""
    override fun getBe(): String = "3"
    override fun getDk(): String = "7"
    override fun getAt(): String = "5"
    override fun getBg(): String = "45"
    override fun getSk(): String = ""
    override fun getCh(): String = "6"
    override fun getEs(): String = ""
    override fun getUk(): String = ""
    override fun getCa(): String = todoCa(getDe())
    override fun getIt(): String = ""
    override fun getLu(): String = "10"
}
