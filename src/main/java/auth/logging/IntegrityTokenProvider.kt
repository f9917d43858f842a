/*
 * Names the two integrity token providers, with display strings for logs.
 */
package auth.logging

public enum class IntegrityTokenProvider(public val value: String) {
    Google("Google Play Integrity API"),
    Huawei("Huawei SysIntegrity API"),
}
