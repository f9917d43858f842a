package app.data

/**
 * Whether a network's subtype name (NetworkInfo.subtypeName: "LTE", "HSPA" …) names a real subtype:
 * Wi-Fi has none (empty) and a mobile network of unknown kind reports "UNKNOWN".
 * Used by NetworkTrackingInterceptor.
 */
object NetworkSubtype {
    fun isValid(subtypeName: String?): Boolean =
        !subtypeName.isNullOrBlank() && !subtypeName.equals("UNKNOWN", ignoreCase = true)
}
