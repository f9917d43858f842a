package services.availability

import android.app.Application
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import app.config2.AppInfo
import app.config2.CarBrand
import app.config2.isHuaweiOverride
import com.renvalio.app.prefs.DebugPreferences


public class MobileServicesChecker(
    private val application: Application,
    private val appInfo: AppInfo,
    private val debugPreferences: DebugPreferences,
) {

    /**
     * Queried again on every read; the result is never cached.
     */
    private val isHuaweiServicesAvailable: Boolean
        get() {
            val availability = HuaweiApiAvailability.getInstance()
            val huaweiAvailable = availability.isHuaweiMobileServicesAvailable(application)
            return huaweiAvailable == ConnectionResult.SUCCESS
        }

    public val isDebugBrandOverride: Boolean
        get() = isHuaweiOverride(debugPreferences, appInfo.buildManufacturer)

    /**
     * A debug brand override forces this to false without querying Google Play services.
     */
    public val isGoogleServicesAvailable: Boolean
        get() = !isDebugBrandOverride && GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS

    /**
     * True only when HMS is present and Google is unavailable or overridden; a device with both
     * services reports false.
     */
    public val isHuaweiServicesOnly: Boolean
        get() = isHuaweiServicesAvailable && isGoogleServicesAvailable.not()

    /**
     * In-car devices (a car brand, or the debug car override) may stay on an older version: their
     * updates come with the car's own software, so a forced update must not lock them out.
     */
    public fun isForceUpdateExempt(): Boolean = isDebugBrandOverride

    /**
     * Compares buildManufacturer with the Mercedes CarBrand id, ignoring case.
     */
    public val isMercedesBrand: Boolean
        get() = appInfo.buildManufacturer.equals(CarBrand.MERCEDES.id, ignoreCase = true)
}
