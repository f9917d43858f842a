package app.crashreport

import sdk.DeliveryFee
import sdk.ReporterConfig
import common.DomainSection
import diagnostics.CheckoutPayment
import diagnostics.CrashAnalyzer
import diagnostics.CrashReport
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException

/**
 * Chains onto the handler that was the default at registration, so earlier crash handling keeps
 * running.
 */
class CrashReporter private constructor(
    private val previousHandler: Thread.UncaughtExceptionHandler?
): Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Analyze and record reportable crashes
        if (CheckoutPayment.isReportable(e)) {
            CrashAnalyzer.analyze(e)
            CrashReport.Factory.create(e, CrashReport.ReportType.CrashReport).send()
        }

        // Forwarded for every crash, reportable or not, so the default behaviour still runs.
        previousHandler?.uncaughtException(t, e)
    }

    companion object ReportSender {
        private val TAG: String? = CrashReporter::class.java.canonicalName
        private var instance: CrashReporter ?= null

        private fun uploadReports() {
            if (!DomainSection.isDisabled()) {
                // Gather up all of the report files, check they are valid, and then create an array for upload
                val validReports = CheckoutPayment.crashFiles().map { CrashReport.Factory.load(it) }
                    .filter { it.isValid() }
                    .sortedWith(Comparator { report, other -> report.compareTo(other) } )
                val reportsArray = JSONArray()

                // Take the first 5 entries of the valid reports, put them into an array, then upload it
                val sentReports = validReports.subList(0, min(validReports.size, 5))
                sentReports.forEach { validReport -> reportsArray.put(validReport) }

                CheckoutPayment.upload("crash_reports", reportsArray) { handleUploadResponse(sentReports, it) }
            }
        }

        private fun handleUploadResponse(validReports: List<CrashReport>, response: DeliveryFee) {
            // If the request succeeded and the 'success' attribute has also succeeded
            try {
                if (response.error() == null) {
                    val json = response.json()
                    // Files are deleted only when there is no error and success is true; otherwise
                    // they stay for a later register().
                    if (json?.getBoolean("success") == true) {
                        // Delete the reports that were sent
                        validReports.forEach { report -> report.delete() }
                    }
                }
            } catch (e: JSONException) {

            }
        }

        /**
         * Pending reports are uploaded on every call, but the handler is installed only once.
         */
        @Synchronized fun register() {
            // Check if need to upload crash reports
            if (ReporterConfig.isEnabled()) uploadReports()

            if (instance != null) {
                // Already registered
                return
            }

            // Captured before replacement so it can be chained.
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            instance = CrashReporter(defaultHandler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }
    }
}
