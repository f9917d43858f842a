package app.garsatia

/**
 * The device-fingerprint SDK's side that the app uses: its device id (null until it has one),
 * its start, and the fingerprint sent once the app has launched.
 */
interface GarsatiaIdProvider {
    val deviceId: String?

    fun initialise()

    fun trackFingerprint()
}
