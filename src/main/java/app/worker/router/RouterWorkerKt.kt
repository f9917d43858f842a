/*
 * Builds worker input Data, writing the receiver class's qualified name after the caller's block,
 * so the block can't override that key.
 */
package app.worker.router

import androidx.work.CoroutineWorker
import androidx.work.Data
import kotlin.reflect.KClass

public fun KClass<out CoroutineWorker>.buildRouterWorker(block: Data.Builder.() -> Unit): Data =
    Data.Builder().apply(block).putString("RouterWorkerDelegateClassName", qualifiedName).build()
