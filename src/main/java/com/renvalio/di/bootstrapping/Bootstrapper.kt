package com.renvalio.di.bootstrapping

import app.coroutine.DispatcherSet
import initializers.Initializer
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import performance.FirebasePerformanceTimer

/**
 * Runs the app's start-up initializers once, in the order of [initializerOrder] (the names of
 * initializers.InitializerNames). A name bound in [initializerMap] runs on the calling thread,
 * timed; one bound in [asyncInitializersMap] is launched on [scope] and does not hold up the rest.
 * Each initializer is created only when its turn comes.
 */
class Bootstrapper(
    private val firebasePerformanceTimer: FirebasePerformanceTimer,
    private val dispatchers: DispatcherSet,
    private val scope: CoroutineScope,
    private val initializerMap: Map<String, Provider<Initializer>>,
    private val initializerOrder: List<String>,
    private val asyncInitializersMap: Map<String, Provider<Initializer>>,
) {

    fun bootstrap() {
        initializerOrder.forEach { name ->
            val initializer = initializerMap[name]
            if (initializer != null) {
                firebasePerformanceTimer.startTimer("Start-Up-$name")
                initializer.get().initialize()
                firebasePerformanceTimer.stopTimer("Start-Up-$name")
            } else {
                asyncInitializersMap[name]?.let { asyncInitializer ->
                    scope.launch(dispatchers.io) { asyncInitializer.get().initialize() }
                }
            }
        }
    }
}
