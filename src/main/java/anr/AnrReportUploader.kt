/*
 * Uploads stored ANR reports once per process and then starts the ANR detector. sendReports loads
 * the report files, keeps the uploadable ones and sorts them with CrashReport's ordering. It then
 * posts at most five of them as a JSON array. The upload callback marks those same five as
 * uploaded only on a successful response. Every method returns early once CrashGuard marks this
 * class as reported.
 */
package anr

import app.fensatix.CrashGuard
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import reports.CheckoutPayment
import reports.CrashReport
import sdk.CaloriesAndServings
import sdk.DeliveryFee
import util.DomainSection

object AnrReportUploader {

    private val initialized = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun initialize() {
        if (CrashGuard.isReported(AnrReportUploader::class.java))
            return
        try {
            // getAndSet returns the previous value, so only the first call gets past this line.
            // Later calls neither upload again nor start a second detector.
            if (initialized.getAndSet(true))
                return
            // Uploading depends on this flag, but the detector is started either way.
            if (CaloriesAndServings.isAnrEnabled)
                sendReports()
            AnrDetector.start()
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, this::class.java)
        }
    }

    @JvmStatic
    fun sendReports() {
        if (CrashGuard.isReported(AnrReportUploader::class.java))
            return
        try {
            if (DomainSection.isRestricted())
                return
            // Reports are sorted before the cut to five, so CrashReport.compareTo decides which
            // ones are sent. With 8 valid reports, indices 0 to 4 go out and indices 5 to 7 stay
            // unmarked.
            val validReports = CheckoutPayment.reportFiles()
                .map { CrashReport.Factory.fromFile(it) }
                .filter { it.isUploadable() }
                .sortedWith { o1, o2 -> compareReports(o1, o2) }
            val payload = JSONArray()
            // at most five reports per upload
            for (index in 0 until minOf(validReports.size, 5)) {
                payload.put(validReports[index])
            }
            // take(5) selects the same reports that went into the payload, so only those are
            // marked on success.
            CheckoutPayment.uploadReports("anr_reports", payload) { response ->
                handleUploadResponse(validReports.take(5), response)
            }
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, this::class.java)
        }
    }

    @JvmStatic
    private fun compareReports(o1: CrashReport, o2: CrashReport): Int {
        if (CrashGuard.isReported(AnrReportUploader::class.java))
            return 0
        // A failing comparison counts as equal, so the sort goes on instead of aborting the
        // upload.
        return try {
            o1.compareTo(o2)
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, this::class.java)
            0
        }
    }

    @JvmStatic
    private fun handleUploadResponse(validReports: List<CrashReport>, response: DeliveryFee) {
        if (CrashGuard.isReported(AnrReportUploader::class.java)) {
            return
        }
        try {
            try {
                // A null jsonObject fails the == true test. A missing "success" key makes
                // getBoolean throw JSONException. In both cases the reports stay unmarked.
                if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                    validReports.forEach { it.markUploaded() }
                }
            } catch (e: JSONException) {
                // do nothing
            }
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, this::class.java)
        }
    }
}
