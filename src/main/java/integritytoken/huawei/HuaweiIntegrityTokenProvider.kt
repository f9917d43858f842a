package integritytoken.huawei

import result.Result

/**
 * The Huawei side of the integrity check (HMS SysIntegrity): unlike the Google provider it takes
 * no nonce and needs no warm-up. Failures are reported through the Result error side.
 */
internal interface HuaweiIntegrityTokenProvider {
    fun isAvailable(): Boolean
    suspend fun getIntegrityToken(): Result<Throwable, String>
}
