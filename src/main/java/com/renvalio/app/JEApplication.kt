package com.renvalio.app

import android.app.Application

import androidx.work.Configuration

import app.di.BaseApplication
import app.config2.CountryCode

import com.jakewharton.processphoenix.ProcessPhoenix
import com.renvalio.di.AppInitializer
import com.renvalio.di.config.JetBuildConfig

import buildmode.BuildMode
import environment.BuildEnvironment

import performance.PerformanceMonitor

open class JEApplication(
    private val initializer: AppInitializer = AppInitializer(),
    private val isPhoenixProcess: (Application) -> Boolean = { application -> ProcessPhoenix.isPhoenixProcess(application) },
    private val getDebugFlag: (Application) -> Boolean = {
        false
    },
    private val configureBuildCountryCodeSupport: (CountryCode) -> Unit = { simCountryCode -> CountryCode.configureSupport(simCountryCode) },
) : BaseApplication(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = configuration

    // Must be assigned before WorkManager reads workManagerConfiguration, or the lateinit access
    // throws.
    lateinit var configuration: Configuration

    override fun onCreate() {
        super.onCreate()

        // The ProcessPhoenix restart process skips all app setup after the base onCreate.
        if (isPhoenixProcess(this)) {
            return
        }

        val simCountryCode = CountryCode.fromCode("PL")

        // Country support is configured before initialization, which receives the same code.
        configureBuildCountryCodeSupport(simCountryCode)
        val isDebug = getDebugFlag(this)
        // Set before the branch below, which reads it back.
        BuildMode.setEnabled(isDebug)

        val perfTraceKey = "Start-Up-InitializeApp"
        // In debug mode startup runs untraced; otherwise initialization is wrapped in a
        // performance trace.
        if (BuildMode.isEnabled()) {
            initializer.initialize(
                this,
                JetBuildConfig(
                    isDebug,
                    BuildEnvironment.valueOf("LIVE"),
                    simCountryCode,
                ),
                true,
                false
            )
        } else {
            PerformanceMonitor.getInstance().newTrace(perfTraceKey).run {
                start()
                initializer.initialize(
                    this@JEApplication,
                    JetBuildConfig(
                        isDebug,
                        BuildEnvironment.valueOf("LIVE"),
                        simCountryCode,
                    ),
                    true,
                    false
                )
                stop()
            }
        }
    }
}
