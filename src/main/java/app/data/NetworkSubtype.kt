package app.data

/**
 * Whether a network's subtype name (NetworkInfo.subtypeName: "LTE", "HSPA" …) names a real subtype:
 * Wi-Fi has none (empty) and a mobile network of unknown kind reports "UNKNOWN".
 * Written from its one call (NetworkTrackingInterceptor); no file of the first commit declares it.
 */
object NetworkSubtype {
    fun isValid(subtypeName: String?): Boolean =
        !subtypeName.isNullOrBlank() && !subtypeName.equals("UNKNOWN", ignoreCase = true)
}
