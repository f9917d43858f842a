/*
 * Holds decrypted text or the failure; only data is publicly readable.
 */
package app.crypto

internal class DecryptResult(val data: String? = null, private val error: Throwable? = null)
