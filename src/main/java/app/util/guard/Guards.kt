package app.util.guard

import java.util.concurrent.ConcurrentHashMap

private val cache = ConcurrentHashMap<Function0<*>, Any>()

/** Always throws an [IllegalStateException] carrying [message]. */
fun fail(message: String = "should not be called"): Nothing = error(message)
