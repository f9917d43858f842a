/*
 * Extension helpers give a country code's brand, locale and tenant name. brand and locale build a
 * new provider on every read, and the tenant is just the enum name.
 */
package app.config2

import java.util.Locale

val CountryCode.brand: Brand get() = CountryBrands(this).get()

val CountryCode.locale: Locale get() = CountryLocales(this).get()

fun CountryCode.tenant(): String {
    return this.name
}

fun CountryCode.tenantName(): String = tenant()

val CountryCode.tenantName: String get() = tenant()

@JvmName("tenantNameOf")
fun tenantName(countryCode: CountryCode): String = countryCode.tenant()

fun CountryCode.localeOf(): Locale = locale

@JvmName("localeOfCountry")
fun localeOf(countryCode: CountryCode): Locale = countryCode.locale

fun CountryCode.brandOf(): Brand = brand
