package com.renvalio.di.bootstrapping.initializers

import app.coroutine.DispatcherSet
import app.evaluation.FeatureManager
import app.logging3.CrashLogger
import app.processdeath.LogEvent
import app.processdeath.ProcessDeathState
import com.renvalio.di.bootstrapping.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * After a process death the screens wait (ProcessDeathActivity) until the app is ready again: once
 * feature management is ready, the process-death log events go to the crash logger and
 * [ProcessDeathState] is set ready.
 */
class ProcessDeathInitializer(
    private val featureManagement: FeatureManager,
    private val crashLogger: CrashLogger,
    private val dispatchers: DispatcherSet,
    private val applicationScope: CoroutineScope,
) : Initializer {

    override val name: String
        get() = "ProcessDeathInitializer"

    override fun initialize() {
        applicationScope.launch(dispatchers.io) {
            featureManagement.observeChanges().first { it }

            // Runs for the process's lifetime as a child of this coroutine.
            launch {
                ProcessDeathState.eventFlow.collect { event ->
                    when (event) {
                        LogEvent.Ignored -> Unit
                        is LogEvent.Breadcrumb -> crashLogger.logBreadcrumb(name, event.message)
                        is LogEvent.HandledException -> crashLogger.logHandledException(event.exception)
                        is LogEvent.CustomKey -> crashLogger.setCustomKey(event.key, event.message)
                    }
                }
            }
            ProcessDeathState.setReady(true)
        }
    }
}
