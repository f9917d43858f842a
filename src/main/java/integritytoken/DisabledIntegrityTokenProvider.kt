/*
 * Stands in for integrity checks when they are turned off: it always reports available, and every
 * call succeeds without contacting any service.
 */
package integritytoken

import result.Result

internal class DisabledIntegrityTokenProvider : IntegrityTokenProvider {
    override fun isAvailable(): Boolean = true

    override suspend fun getIntegrityToken(hashedRequest: String): Result<Throwable, String> =
        Result.Success("")
    override suspend fun warmUp(): Result<Throwable, Unit> = Result.Success(Unit)
}
