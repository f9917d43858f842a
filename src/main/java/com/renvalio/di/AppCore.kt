/*
 * Process-wide holder for the component config; reading it before setConfig runs throws
 * UninitializedPropertyAccessException.
 */
package com.renvalio.di

import com.renvalio.di.config.AppComponentConfig

object AppCore {

    lateinit var appComponentConfig: AppComponentConfig
        private set

    fun setConfig(config: AppComponentConfig) {
        appComponentConfig = config
    }
}
