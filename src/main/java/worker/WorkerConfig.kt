package worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * The routed workers the app can run (a request built with buildRouterWorker runs as
 * DelegatingWorker): each is created by its delegate class name from the factory given here. A
 * name with no factory creates nothing.
 */
class WorkerConfig(
    private val factories: Map<String, (Context, WorkerParameters) -> CoroutineWorker>,
) {
    fun createWorker(context: Context, delegateClassName: String, params: WorkerParameters): CoroutineWorker? =
        factories[delegateClassName]?.invoke(context, params)
}
