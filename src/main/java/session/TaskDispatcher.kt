/*
 * Runs a Runnable on the thread selected by threadMode, either through a Handler, a lazily created
 * executor, or the UI thread. threadMode is private, starts as UI_THREAD and is not reassigned
 * within the class.
 */
package session

import android.os.Handler
import chat.manager.ThreadMode
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.TimeUtils
import com.sendbird.android.auth.internal.utils.runOnUiThread
import java.util.concurrent.ExecutorService

internal class TaskDispatcher {
    val enabled: Boolean = true
    val shortDelayMs: Long = TimeUtils(1000L).value
    val longDelayMs: Long = TimeUtils(10_000L).value

    /**
     * The executor is created only on the first NEW_THREAD dispatch.
     */
    private val executorLazy = lazy {
        ExecutorFactory.createExecutor("o-toe")
    }

    private var handler: Handler? = null
    private var threadMode: ThreadMode = ThreadMode.UI_THREAD
    private val executor: ExecutorService by executorLazy

    fun dispatch(runnable: Runnable) {
        when (threadMode) {
            ThreadMode.HANDLER -> handler?.post(runnable)

            ThreadMode.NEW_THREAD -> executor.execute(runnable)
            ThreadMode.UI_THREAD -> runOnUiThread(runnable) {
                it.run()
            }
        }
    }
}
