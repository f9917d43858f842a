/*
 * Contract for request-bound integrity tokens: check availability, optionally warm up, then
 * request tokens.
 */
package integritytoken

import result.Result

internal interface IntegrityTokenProvider {
    fun isAvailable(): Boolean
    suspend fun getIntegrityToken(hashedRequest: String): Result<Throwable, String>
    suspend fun warmUp(): Result<Throwable, Unit>
}
