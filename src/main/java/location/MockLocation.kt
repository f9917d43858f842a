package location

import android.location.Location
import android.os.Build

/** Whether this fix came from a mock location provider (the device-fingerprint SDK reports it). */
fun Location.isMockedLocation(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) isMock else @Suppress("DEPRECATION") isFromMockProvider
