package integritytoken.huawei

import result.Result

internal class DisabledHuaweiIntegrityTokenProvider : HuaweiIntegrityTokenProvider {
    /**
     * Reports available and succeeds on every call without contacting any service, as the Google
     * side's DisabledIntegrityTokenProvider does.
     */
    override fun isAvailable(): Boolean = true

    override suspend fun getIntegrityToken(): Result<Throwable, String> = Result.Success("")
}
