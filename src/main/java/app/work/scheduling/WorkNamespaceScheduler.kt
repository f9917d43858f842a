package app.work.scheduling

import android.app.job.JobScheduler

/**
 * Resolves the [JobScheduler] for the namespace used by this library.
 */
internal object WorkNamespaceScheduler {
    /**
     * forNamespace needs API 34. The namespace must match the one used when scheduling, or lookups
     * and cancels won't see those jobs.
     */
    fun getNamespacedScheduler(jobScheduler: JobScheduler): JobScheduler =
        jobScheduler.forNamespace("androidx.work.systemjobscheduler")
}
