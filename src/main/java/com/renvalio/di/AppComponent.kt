/*
 * Exposes app-wide objects such as configuration, locale, country, feature flags, theme, auth,
 * bootstrapping, money formatting, navigation, HTTP cache and recent searches through plain
 * accessors. Code that is not injected can get them from the dependency graph through
 * getComponent. The import aliases give library types local names.
 */
package com.renvalio.di

import com.renvalio.di.bootstrapping.Bootstrapper

import app.evaluation.FeatureManager as FeatureManagement

import app.auth.store.AuthRepository as AccountStore

import currency.CurrencyFormatter as MoneyFormatter

import okhttp3.Cache

import app.config2.CountryCode
import app.config2.AppConfiguration

import app.core.AppLocaleManager

import app.nav.core.Navigator

import app.recentsearch.manager.RecentSearchManager

import app.theme2.ThemeManager

interface AppComponent {

    fun appConfiguration(): AppConfiguration

    fun appLocaleProvider(): AppLocaleManager

    fun countryCode(): CountryCode

    fun featureManagement(): FeatureManagement

    fun themeManager(): ThemeManager

    fun accountStore(): AccountStore

    fun bootStrapper(): Bootstrapper

    fun moneyFormatter(): MoneyFormatter

    fun navigator(): Navigator

    fun okHttpCache(): Cache

    fun recentSearchManager(): RecentSearchManager

    /**
     * Startup flags for analytics and UI-test runs, grouped as a value type with generated
     * equality and copy.
     */
    data class Config(
        val enableAnalytics: Boolean,
        val isRunningUiTest: Boolean
    )
}
