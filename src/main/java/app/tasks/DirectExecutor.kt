package app.tasks

import java.util.concurrent.Executor

/**
 * An executor that runs each command directly on the calling thread.
 */
internal object DirectExecutor : Executor {
    /**
     * Runs the command on the thread that calls execute, with no queuing.
     */
    override fun execute(command: Runnable) {
        command.run()
    }
}
