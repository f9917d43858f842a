/*
 * Provides a coroutine scope on the given dispatcher whose coroutines share one SupervisorJob, so
 * one failing child does not cancel its siblings. Uncaught failures are reported through the
 * diagnostic repository. When the lifecycle observer signals destroy, both this scope and the
 * diagnostic scope are cancelled.
 */
package com.raltetia.data.impl.repository

import com.raltetia.common.api.DestroyLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.data.api.RoktDiagnosticRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class RoktCoroutineApplicationScope(
    private val mainDispatcher: CoroutineDispatcher,
    val diagnosticRepository: RoktDiagnosticRepository,
    val diagnosticScope: CoroutineScope,
    lifeCycleObserver: RoktLifeCycleObserver
) : CoroutineScope {

    private val job = SupervisorJob()

    /**
     * One SupervisorJob is shared by every access, so coroutines launched through separate
     * accesses share the same parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = job +
            mainDispatcher +
            handler

    init {
        lifeCycleObserver.registerDestroyHandler(
            object : DestroyLifecycleHandler {
                override fun destroy() {
                    // Cancelling the shared job cancels every running child, and later launches in
                    // this scope start already cancelled. The diagnostic scope is stopped too, so
                    // no further reports are sent.
                    coroutineContext.cancel()
                    diagnosticScope.coroutineContext.cancel()
                }
            }
        )
    }

    private val handler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Reports are skipped once the diagnostic scope is cancelled, so a failure during
            // teardown does not launch into a dead scope.
            if (diagnosticScope.isActive) {
                diagnosticScope.launch {
                    diagnosticRepository.postDiagnostics(
                        message = DiagnosticErrorTypeModel.ERROR,
                        callStack = exception.stackTraceToString()
                    )
                }
            }
        }
    }
}
