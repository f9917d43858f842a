/*
 * Each accessor returns its cached instance if one is set, or else calls its provider and stores
 * the result. The providers are lateinit, so each must be assigned before its accessor is first
 * called, or that call throws.
 */
package com.renvalio.di

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.tracker.JetEventTracker

import app.auth6.SessionProvider as AuthStateProvider

import kotlinx.coroutines.CoroutineScope

/**
 * Holds provider functions that are assigned at startup and lazily creates and caches
 * the instances they supply on first access.
 */
object StubProvider {

    @Volatile
    private var _jetEventTracker: JetEventTracker? = null

    lateinit var providesJetEventTracker: (CoroutineScope) -> JetEventTracker

    /**
     * The scope is used only by the call that creates the tracker; later calls ignore their scope
     * and return the cached tracker.
     */
    fun jetEventTracker(scope: CoroutineScope): JetEventTracker = _jetEventTracker
        ?: providesJetEventTracker.invoke(scope)
            .also { _jetEventTracker = it }

    @Volatile
    private var _authStateProvider: AuthStateProvider? = null

    lateinit var providesAuthStateProvider: () -> AuthStateProvider

    fun authStateProvider(): AuthStateProvider = _authStateProvider
        ?: providesAuthStateProvider.invoke().also { _authStateProvider = it }

    @Volatile
    private var _eventLogger: EventLogger? = null

    lateinit var providesEventLogger: () -> EventLogger

    fun eventLogger(): EventLogger = _eventLogger
        ?: providesEventLogger.invoke().also { _eventLogger = it }
}
