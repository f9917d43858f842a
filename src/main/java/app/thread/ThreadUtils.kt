@file:JvmName("ThreadUtils")

package app.thread

/**
 * A very thin wrapper around [Thread] that wraps the [Thread.run] call into the supplied [block].
 */
inline fun newThread(
    start: Boolean = true,
    isDaemon: Boolean = false,
    contextClassLoader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    crossinline block: (() -> Unit)
): Thread {
    val thread = object : Thread() {
        override fun run() {
            block()
        }
    }

    if (isDaemon) {
        // Set before start(), since Thread rejects daemon changes once started.
        thread.isDaemon = true
    }

    // The default -1 leaves the priority inherited from the creating thread.
    if (priority > 0) {
        thread.priority = priority
    }

    name?.let {
        thread.name = it
    }
    contextClassLoader?.let {
        thread.contextClassLoader = it
    }

    // With start = false the caller must start the thread.
    if (start) {
        thread.start()
    }

    return thread
}
