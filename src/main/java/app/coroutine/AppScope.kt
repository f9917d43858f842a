package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Process-wide scope backed by a [SupervisorJob], so a failing child
 * does not cancel its siblings.
 */
object AppScope : CoroutineScope by CoroutineScope(SupervisorJob())
