package com.renvalio.di

import com.renvalio.di.bootstrapping.Bootstrapper

import features.FeatureManagement

import account.AccountStore

import money.MoneyFormatter

import okhttp3.Cache

import app.config2.CountryCode
import config.AppConfiguration

import locale.AppLocaleManager

import navigation.Navigator

import search.RecentSearchManager

import app.theme2.ThemeManager

/**
 * App-wide dependencies; getComponent looks the component up by this interface's class.
 */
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
     * Startup flags; as a data class, configs with equal flags compare equal.
     */
    data class Config(
        val enableAnalytics: Boolean,
        val isRunningUiTest: Boolean
    )
}
