/*
 * Starts the application. After base setup it builds the WorkManager configuration from the
 * injected worker factory, skips further work in the ProcessPhoenix restart process, then resolves
 * country and debug mode and runs the app initializer. Country support is set for a fixed build
 * code, while initialization uses the stored preference when it parses. In non-debug mode the
 * initializer runs inside a Firebase Performance trace. Constructor parameters let callers replace
 * the Phoenix check, the debug flag and the country override.
 */
package com.renvalio.app

import android.app.Application

import androidx.work.Configuration
import androidx.work.WorkerFactory

import app.di.BaseApplication
import app.config2.CountryCode
import app.environment.ConsumerSession

import com.jakewharton.processphoenix.ProcessPhoenix
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.di.AppInitializer
import com.renvalio.di.config.JetBuildConfig

import buildmode.BuildMode

import com.google.firebase.perf.FirebasePerformance

open class JEApplication(
    private val initializer: AppInitializer = AppInitializer(),
    private val isPhoenixProcess: (Application) -> Boolean = { application -> ProcessPhoenix.isPhoenixProcess(application) },
    private val getDebugFlag: (Application) -> Boolean = {
        false
    },
    private val configureBuildCountryCodeSupport: (CountryCode) -> Unit = { simCountryCode -> CountryCode.setOverrideCountryCode(simCountryCode) },
) : BaseApplication(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = configuration

    lateinit var configuration: Configuration

    // Set by the component when BaseApplication injects this application.
    lateinit var workerFactory: WorkerFactory

    override fun onCreate() {
        super.onCreate()
        // Must follow super.onCreate(), which sets workerFactory; reading workManagerConfiguration
        // before this line fails because configuration is lateinit.
        configuration = Configuration.Builder().setWorkerFactory(workerFactory).build()

        // The Phoenix process exists only to relaunch the app, so no initialization runs in it.
        if (isPhoenixProcess(this)) {
            return
        }

        val simCountryCode = CountryCode.valueOfIgnoreCase("PL")

        // Country support is configured for the build's code; initialization receives the country the user picked
        // (the country switcher stores it and restarts the app), else the build's.
        configureBuildCountryCodeSupport(simCountryCode)
        // When fromString returns null for the stored value, the build's code is used instead.
        val countryCode = CountryCode.fromString(AppPreferences.getInstance(this).countryCode) ?: simCountryCode
        val isDebug = getDebugFlag(this)
        BuildMode.setEnabled(isDebug)

        val perfTraceKey = "Start-Up-InitializeApp"
        if (BuildMode.isEnabled()) {
            initializer.initialize(
                this,
                JetBuildConfig(
                    isDebug,
                    ConsumerSession.valueOf("LIVE"),
                    countryCode,
                ),
                true,
                false
            )
        } else {
            FirebasePerformance.getInstance().newTrace(perfTraceKey).run {
                start()
                // this@JEApplication is needed because inside run the receiver is the trace, not
                // the application.
                initializer.initialize(
                    this@JEApplication,
                    JetBuildConfig(
                        isDebug,
                        ConsumerSession.valueOf("LIVE"),
                        countryCode,
                    ),
                    true,
                    false
                )
                stop()
            }
        }
    }
}
