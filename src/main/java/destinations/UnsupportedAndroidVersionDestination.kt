/*
 * Names the unsupported-android-version destination, adding no extras or flags of its own.
 */
package destinations

import app.deeplink6.DispatcherDestination

class UnsupportedAndroidVersionDestination :
    DispatcherDestination("unsupported-android-version")
