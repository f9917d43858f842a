package com.privomex.branch.api

import android.app.Application
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig

/**
 * Builds the app's Branch wrapper: the SDK's own logging in debug builds, the market's country.
 */
object BranchModule {

    fun createBranchIoWrapper(
        appComponentConfig: AppComponentConfig,
        application: Application,
        jetBuildConfig: JetBuildConfig,
        appPreferences: AppPreferences,
        brazeDeviceIdProvider: BrazeDeviceIdProvider,
        branchLogger: BranchLogger,
        branchIoApiKeyPackageNameConfig: BranchIoApiKeyPackageNameConfig,
        branchDmaForEeaCountryConfig: BranchDmaForEeaCountryConfig,
    ): BranchIoWrapper = ProdBranchIoWrapper(
        jetBuildConfig.isDebug,
        application,
        jetBuildConfig.country,
        branchIoApiKeyPackageNameConfig,
        branchDmaForEeaCountryConfig,
        appPreferences,
        brazeDeviceIdProvider,
        branchLogger,
    )
}
