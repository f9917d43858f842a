/*
 * Supplies the per-country storage key name for the access token, each prefixed with the app's
 * package name. The country code goes to the CountryCodeProvider base, whose get() is read by
 * TokenKeyNames.
 */
package app.auth.store

import app.config2.AppInfo
import app.config2.CountryCode
import app.config2.CountryCodeProvider

class AuthTokenKeyNameConfig(
    private val appInfo: AppInfo,
    countryCode: CountryCode,
) : CountryCodeProvider<String>(countryCode) {
    
    /**
     * Built on each read, so for package a.b every country here except uk gets a.b.access_token.
     */
    private fun buildAccessTokenKey(): String {
        return "${appInfo.packageName}.access_token"
    }
    
    override val ca: String get() = buildAccessTokenKey()
    override val ch: String get() = buildAccessTokenKey()
    /**
     * The only country with a different suffix: package a.b gives a.b.jwt.
     */
    override val uk: String get() = "${appInfo.packageName}.jwt"
    override val ie: String get() = buildAccessTokenKey()
    override val de: String get() = buildAccessTokenKey()
    override val dk: String get() = buildAccessTokenKey()
    override val es: String get() = buildAccessTokenKey()
    override val it: String get() = buildAccessTokenKey()
    override val nl: String get() = buildAccessTokenKey()
    override val pl: String get() = buildAccessTokenKey()
    override val be: String get() = buildAccessTokenKey()
    override val bg: String get() = buildAccessTokenKey()
    override val lu: String get() = buildAccessTokenKey()
    override val sk: String get() = buildAccessTokenKey()
    override val at: String get() = buildAccessTokenKey()
}
