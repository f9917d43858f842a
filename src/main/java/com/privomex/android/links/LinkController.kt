package com.privomex.android.links

import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.requirements.LoginRequirement
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs one link command at a time and keeps it across configuration changes (it lives in the
 * host's view model store). A command's handleLink may launch coroutines, for example to wait for
 * a requirement; the command ends when all of them have, and its handler is then handed to the
 * host.
 */
class LinkController : ViewModel() {

    internal var debug: Boolean = false

    private var running: DeepLinkRouter? = null

    private var runningJob: Job? = null

    private val waiting = mutableMapOf<Class<out Requirement>, CancellableContinuation<Requirement>>()

    internal var onComplete: (DeepLinkCommand.CommandResult) -> Unit = {}

    internal var onRequirement: (Class<out Requirement>) -> Unit = {}

    internal fun run(router: DeepLinkRouter, uri: Uri) {
        cancelCommand()
        log { "Routing $uri to ${router.javaClass.simpleName}" }
        router.uri = uri
        router.controller = this
        router.supervisor = SupervisorJob()
        running = router
        runningJob = viewModelScope.launch(Dispatchers.Main.immediate) {
            try {
                router.handleLink()
                // Children may launch further work, so wait until none is left.
                while (true) {
                    val children = router.supervisor.children.filter { it.isActive }.toList()
                    if (children.isEmpty()) break
                    children.forEach { it.join() }
                }
                finish(router, DeepLinkCommand.CommandResult.Failure(router.handler))
            } catch (e: CancellationException) {
                finish(router, DeepLinkCommand.CommandResult.Success)
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Link command ${router.javaClass.simpleName} failed", e)
                finish(router, DeepLinkCommand.CommandResult.Failure(router.handler))
            }
        }
    }

    private fun finish(router: DeepLinkRouter, result: DeepLinkCommand.CommandResult) {
        if (running !== router) return
        running = null
        log { "${router.javaClass.simpleName} ended: $result" }
        onComplete(result)
    }

    /**
     * Suspends the command until the host answers with [satisfy]; the host is asked through
     * onRequirement.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Requirement> awaitRequirement(router: DeepLinkRouter, requirement: KClass<T>): T {
        log { "${router.javaClass.simpleName} needs ${requirement.simpleName}" }
        return suspendCancellableCoroutine { continuation ->
            waiting[requirement.java] = continuation as CancellableContinuation<Requirement>
            continuation.invokeOnCancellation { waiting.remove(requirement.java) }
            onRequirement(requirement.java)
        }
    }

    suspend inline fun <reified T : Requirement> awaitRequirement(router: DeepLinkRouter): T =
        awaitRequirement(router, T::class)

    suspend fun requireLogin(router: DeepLinkRouter): LoginRequirement =
        awaitRequirement(router, LoginRequirement::class)

    /**
     * Answers a requirement a command waits for; an answer nobody waits for is dropped.
     */
    fun satisfy(requirement: Requirement) {
        waiting.remove(requirement.javaClass)?.resume(requirement)
    }

    /**
     * Cancels the running command; it ends with CommandResult.Success.
     */
    fun cancelCommand() {
        running?.supervisor?.cancel()
        runningJob?.cancel()
    }

    private inline fun log(message: () -> String) {
        if (debug) Log.d(TAG, message())
    }

    override fun onCleared() {
        cancelCommand()
    }

    private companion object {
        const val TAG = "LinkController"
    }
}
