package app.work.scheduling

import android.app.job.JobInfo
import android.app.job.JobScheduler

/**
 * Reads currently pending jobs from a [JobScheduler].
 */
internal object PendingJobsReader {
    /**
     * Only jobs from the namespace of the scheduler passed in are returned, so pass the namespaced
     * scheduler to see this library's jobs.
     */
    fun getPendingJobs(jobScheduler: JobScheduler): List<JobInfo> = jobScheduler.allPendingJobs
}
