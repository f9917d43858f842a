/*
 * Wraps a Runnable as a Task with a submission time and context flag. Running it just runs the
 * block, and toString shows the block, the time and the mode.
 */
package app.dispatch.task

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

internal class ScheduledTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: Boolean
) : Task(submissionTime, taskContext) {
    override fun run() {
        block.run()
    }

    override fun toString(): String {
        return "Task[${block.classSimpleName}@${block.hexAddress}, $submissionTime, ${taskContext.taskModeToString()}]"
    }
}
