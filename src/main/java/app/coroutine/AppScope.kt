package app.coroutine

import lg1.CoroutineScope
import lg1.SupervisorJob

/**
 * Process-wide scope backed by a [SupervisorJob], so a failing child
 * does not cancel its siblings.
 */
object AppScope : CoroutineScope by CoroutineScope(SupervisorJob())
