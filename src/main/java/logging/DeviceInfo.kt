/*
 * Fills the inherited attributes map at construction with device build fields, Android release and
 * SDK level, screen size in dp and the Play services version, all stored as strings. Entries use
 * LogAttributes key constants and are tagged with the info log type.
 */
package logging

import android.content.Context
import java.util.Locale

class DeviceInfo(context: Context) : LogAttributes() {

    init {
        with(attributes) {
            put(JE_LOG_TYPE, LogLevel.INFO.logType)
            put(Board, android.os.Build.BOARD)
            put(Bootloader, android.os.Build.BOOTLOADER)
            put(Brand, android.os.Build.BRAND)
            put(Device, android.os.Build.DEVICE)
            put(Display, android.os.Build.DISPLAY)
            put(Hardware, android.os.Build.HARDWARE)
            put(Id, android.os.Build.ID)
            put(Manufacturer, android.os.Build.MANUFACTURER)
            put(Model, android.os.Build.MODEL)
            put(Product, android.os.Build.PRODUCT)
            put(
                AndroidVersion,
                String.format(
                    Locale.ROOT,
                    "%s (%d)",
                    android.os.Build.VERSION.RELEASE,
                    android.os.Build.VERSION.SDK_INT
                )
            )

            val displayMetrics = context.resources.displayMetrics
            // Pixels divided by density give dp; for example, 2400 px at density 3.0 stores
            // "800.0".
            put(HeightDp, (displayMetrics.heightPixels.toFloat() / displayMetrics.density).toString())
            put(WidthDp, (displayMetrics.widthPixels.toFloat() / displayMetrics.density).toString())

            // A missing package or failed lookup is swallowed, so the PlayServicesVersion key is
            // simply absent.
            try {
                val playServicesVersion = context.packageManager.getPackageInfo("com.google.android.gms", 0).versionCode
                put(PlayServicesVersion, playServicesVersion.toString())
            } catch (_: Exception) {
            }
        }
    }

    companion object
}
