/*
 * Holds one signal's optional fields, and hasAnyValue reports whether any of them is set.
 */
package com.alvotia.internal

data class SignalData(
    val sessionID: String?,
    val signalID: Int?,
    val isProd: Boolean?,
    val ts: Long?,
    val appVersion: String?,
    val user: String?,
    val settings: NamedType?,
    val audios: List<NamedFlag>?,
    val photos: NamedBase?
) {
    /**
     * Empty session or user strings count as unset; every other field counts once non-null, even
     * an empty audios list.
     */
    val hasAnyValue: Boolean get() = 
        !sessionID.isNullOrEmpty() ||
        !user.isNullOrEmpty() || ts != null ||
        signalID != null || isProd != null ||
        appVersion != null || settings != null ||
        audios != null || photos != null
}
