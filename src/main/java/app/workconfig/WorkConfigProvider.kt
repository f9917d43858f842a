/*
 * Builds a WorkManager Configuration with its minimum logging level set to 2.
 */
package app.workconfig

import androidx.work.Configuration

object WorkConfigProvider {
    fun buildConfig(): Configuration = Configuration.Builder()
        .setMinimumLoggingLevel(2)
        .build()
}
