/*
 * Sets a job's required network on the builder; for Java callers it compiles to a class named
 * JobNetworkConfigurator.
 */
@file:JvmName("JobNetworkConfigurator")

package app.work.scheduling

import android.app.job.JobInfo
import android.net.NetworkRequest

/**
 * Applies network requirements to a [JobInfo.Builder].
 */
fun configureNetwork(
    builder: JobInfo.Builder,
    networkRequest: NetworkRequest?
) {
    builder.setRequiredNetwork(networkRequest)
}
