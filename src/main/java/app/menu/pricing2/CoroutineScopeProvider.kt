/*
 * Lets an implementer expose one CoroutineScope for others to launch coroutines in.
 */
package app.menu.pricing2

import kotlinx.coroutines.CoroutineScope

interface CoroutineScopeProvider {
    val scope: CoroutineScope
}
