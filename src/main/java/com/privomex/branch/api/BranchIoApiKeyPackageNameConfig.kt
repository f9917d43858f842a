package com.privomex.branch.api

import app.config2.AppIdentity
import app.config2.PackageNameResolver

/**
 * The Branch key of the app by its package name: the names of the keys each brand's app is built
 * with (the keys themselves come with the build). A package the resolver does not know has no key.
 */
class BranchIoApiKeyPackageNameConfig(
    applicationInfo: AppIdentity,
) : PackageNameResolver<String>(applicationInfo, treatDebugAsRelease = false) {

    fun getApiKey(): String = resolve()

    override val atRelease = "BRANCH_KEY_AT_RELEASE"
    override val beRelease = "BRANCH_KEY_BE_RELEASE"
    override val bgRelease = "BRANCH_KEY_BG_RELEASE"
    override val caRelease: String
        get() = withCanadaPackageName(atRelease)
    override val chRelease = "BRANCH_KEY_CH_RELEASE"
    override val deRelease = "BRANCH_KEY_DE_RELEASE"
    override val dkRelease = "BRANCH_KEY_DK_RELEASE"
    override val esRelease = "BRANCH_KEY_ES_RELEASE"
    override val ieRelease = "BRANCH_KEY_IE_RELEASE"
    override val itRelease = "BRANCH_KEY_IT_RELEASE"
    override val luRelease = "BRANCH_KEY_LU_RELEASE"
    override val nlRelease = "BRANCH_KEY_NL_RELEASE"
    override val plRelease = "BRANCH_KEY_PL_RELEASE"
    override val skRelease = "BRANCH_KEY_SK_RELEASE"
    override val secondUkRelease = "BRANCH_KEY_UK_RELEASE"
    override val ukRelease = "BRANCH_KEY_UK_RELEASE"

    override val atDebug = "BRANCH_KEY_AT_DEBUG"
    override val beDebug = "BRANCH_KEY_BE_DEBUG"
    override val bgDebug = "BRANCH_KEY_BG_DEBUG"
    override val caDebug: String
        get() = withCanadaPackageName(atDebug)
    override val chDebug = "BRANCH_KEY_CH_DEBUG"
    override val deDebug = "BRANCH_KEY_DE_DEBUG"
    override val dkDebug = "BRANCH_KEY_DK_DEBUG"
    override val esDebug = "BRANCH_KEY_ES_DEBUG"
    override val ieDebug = "BRANCH_KEY_IE_DEBUG"
    override val itDebug = "BRANCH_KEY_IT_DEBUG"
    override val luDebug = "BRANCH_KEY_LU_DEBUG"
    override val nlDebug = "BRANCH_KEY_NL_DEBUG"
    override val plDebug = "BRANCH_KEY_PL_DEBUG"
    override val skDebug = "BRANCH_KEY_SK_DEBUG"
    override val secondUkDebug = "BRANCH_KEY_UK_DEBUG"
    override val ukDebug = "BRANCH_KEY_UK_DEBUG"
}
