package offlinestatus

import android.os.Build
import app.coroutine.DispatcherSet
import app.version.status.AppInformationRepository
import app.versionstatus.model.AppUpdateDomain
import app.versionstatus.model.VersionStatus
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.map

/**
 * Compares the running app and device with the brand's published version information: an Android
 * version below the minimum SDK is not supported; an app version below the minimum supported one
 * must update, one below the minimum recommended one is asked to; otherwise all is well.
 */
class CheckForAppUpdateUseCase(
    private val appInformationRepository: AppInformationRepository,
    private val appVersionName: String,
    private val coroutineDispatchers: DispatcherSet,
    private val sdkVersion: Int = Build.VERSION.SDK_INT,
) {

    suspend fun checkForAppUpdate(): Result2<Throwable, VersionStatus> =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            appInformationRepository.getApplicationVersionInfo().map { resolveVersionStatus(it) }
        }

    private fun resolveVersionStatus(appUpdate: AppUpdateDomain): VersionStatus = when {
        sdkVersion < appUpdate.minimumSDKVersion -> VersionStatus.AndroidVersionNotSupported
        compareVersions(appVersionName, appUpdate.minimumSupportedVersion) < 0 -> VersionStatus.ForceUpdate
        compareVersions(appVersionName, appUpdate.minimumRecommendedVersion) < 0 -> VersionStatus.Recommended
        else -> VersionStatus.WeAreGood
    }

    /**
     * Compares dotted versions part by part as numbers ("7.10" is after "7.9"); a missing part
     * counts as 0 and anything after the digits of a part ("-beta") is ignored. A blank minimum
     * version asks for nothing.
     */
    private fun compareVersions(version: String, minimum: String): Int {
        if (minimum.isBlank()) return 0
        val parts = version.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        val minimumParts = minimum.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(parts.size, minimumParts.size)) {
            val difference = parts.getOrElse(i) { 0 } - minimumParts.getOrElse(i) { 0 }
            if (difference != 0) return difference
        }
        return 0
    }
}
