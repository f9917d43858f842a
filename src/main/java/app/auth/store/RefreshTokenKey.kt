/*
 * Builds the storage key string for the refresh token from the app's package name. Every override
 * returns the ".refresh_token" form except uk, which returns the shorter ".refresh" form. The key
 * is recomputed from appInfo on each read, so nothing is cached between calls.
 */
package app.auth.store

import app.config2.AppInfo
import app.config2.CountryCode
import app.config2.CountryCodeProvider

class RefreshTokenKey(
    private val appInfo: AppInfo,
    countryCode: CountryCode
) : CountryCodeProvider<String>(countryCode) {
    /**
     * For example, package com.example gives com.example.refresh_token, and refreshTokenPre71
     * gives com.example.refresh.
     */
    private val refreshToken: String
        get() = "${appInfo.packageName}.refresh_token"
    private val refreshTokenPre71: String
        get() = "${appInfo.packageName}.refresh"

    override val at: String get() = refreshToken
    override val be: String get() = refreshToken
    override val bg: String get() = refreshToken
    override val ca: String get() = refreshToken
    override val ch: String get() = refreshToken
    override val de: String get() = refreshToken
    override val dk: String get() = refreshToken
    override val es: String get() = refreshToken
    override val ie: String get() = refreshToken
    override val it: String get() = refreshToken
    override val lu: String get() = refreshToken
    override val nl: String get() = refreshToken
    override val pl: String get() = refreshToken
    override val sk: String get() = refreshToken

    /**
     * uk is the only override that maps to refreshTokenPre71, so the two suffixes cannot be merged
     * without changing its key.
     */
    override val uk: String get() = refreshTokenPre71
}
