/*
 * Reads whether ad tracking is limited and wraps the flag in a result. Anything thrown while
 * reading, including errors, becomes an error result.
 */
package services.availability

import android.app.Application
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import result.Result as Result2
import result.error
import result.success

public class AdvertisingIdChecker(private val context: Application) {

    public fun fetchAdTrackingLimit(): Result2<Throwable, Boolean> = try {
        AdvertisingIdClient.getAdvertisingIdInfo(context)
            .isLimitAdTrackingEnabled.success()
    } catch (e: Throwable) {
        e.error()
    }
}
