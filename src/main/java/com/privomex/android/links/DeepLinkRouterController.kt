package com.privomex.android.links

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * The host's side of link routing: routes a link to the command registered for it, and reports
 * the command's requirements and its end to the host activity.
 */
class DeepLinkRouterController private constructor(
    private val registries: List<RouteRegistry>,
    private val linkController: LinkController,
) {

    /**
     * Starts the command for [uri]; false when no registered route matches it.
     */
    fun route(uri: Uri): Boolean {
        val command = registries.firstNotNullOfOrNull { it.find(uri) } ?: return false
        linkController.run(command(), uri)
        return true
    }

    /**
     * [onResult] runs on the main thread while [activity] exists; a newer activity (after a
     * configuration change) registers again.
     */
    fun onCommandComplete(activity: FragmentActivity, onResult: (DeepLinkCommand.CommandResult) -> Unit) {
        linkController.onComplete = onResult
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (linkController.onComplete === onResult) linkController.onComplete = {}
            }
        })
    }

    /**
     * [onRequirement] gets the class of the requirement a command waits for; the host answers
     * with [satisfy].
     */
    fun onRequirement(activity: FragmentActivity, onRequirement: (Class<out Requirement>) -> Unit) {
        linkController.onRequirement = onRequirement
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (linkController.onRequirement === onRequirement) linkController.onRequirement = {}
            }
        })
    }

    fun satisfy(requirement: Requirement) = linkController.satisfy(requirement)

    fun cancelCommand() = linkController.cancelCommand()

    /**
     * Each registration fills one RouteRegistry; they are tried in the order given.
     */
    class Builder(
        private val viewModelStore: ViewModelStore,
        private vararg val registrations: (RouteRegistry) -> Unit,
    ) {
        private var debug = false

        fun setDebug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun build(): DeepLinkRouterController {
            val linkController = ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())[LinkController::class.java]
            linkController.debug = debug
            val registries = registrations.map { register -> RouteRegistry().also(register) }
            return DeepLinkRouterController(registries, linkController)
        }
    }
}
