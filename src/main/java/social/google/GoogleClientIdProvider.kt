package social.google

import app.config2.AppIdentity
import app.config2.PackageNameResolver
import com.renvalio.di.config.JetBuildConfig

/**
 * Chooses a Google client ID per market getter. Markets without their own constant share one ID
 * that follows the build type.
 */
class GoogleClientIdProvider(
    applicationInfo: AppIdentity,
    private val config: JetBuildConfig,
) : PackageNameResolver<String>(applicationInfo, false) {

    override fun getAtRelease() = getClientId()
    override fun getBeRelease() = getClientId()
    override fun getBgRelease() = BG_CLIENT_ID
    /**
     * Canada wraps the AT release value in both build types. That value still switches on
     * config.isDebug.
     */
    override fun getCaRelease() = withCanadaPackageName(getAtRelease())
    override fun getChRelease() = getClientId()
    override fun getDeRelease() = getClientId()
    override fun getAtDebug() = getClientId()
    override fun getBeDebug() = getClientId()
    override fun getBgDebug() = BG_CLIENT_ID
    override fun getCaDebug() = withCanadaPackageName(getAtRelease())
    override fun getChDebug() = getClientId()
    override fun getDeDebug() = getClientId()
    /**
     * Markets with their own constant use the same ID in debug and release.
     */
    override fun getDkDebug() = DK_CLIENT_ID
    override fun getEsDebug() = ES_CLIENT_ID
    override fun getIeDebug() = IE_CLIENT_ID
    override fun getItDebug() = IT_CLIENT_ID
    override fun getLuDebug() = getClientId()
    override fun getNlDebug() = getClientId()
    override fun getPlDebug() = getClientId()
    override fun getSkDebug() = SK_CLIENT_ID
    override fun getSecondUkDebug() = getClientId()
    override fun getUkDebug() = UK_CLIENT_ID

    override fun getDkRelease() = DK_CLIENT_ID
    override fun getEsRelease() = ES_CLIENT_ID
    override fun getIeRelease() = IE_CLIENT_ID
    override fun getItRelease() = IT_CLIENT_ID
    override fun getLuRelease() = getClientId()
    override fun getNlRelease() = getClientId()
    override fun getPlRelease() = getClientId()
    override fun getSkRelease() = SK_CLIENT_ID
    override fun getSecondUkRelease() = getClientId()
    override fun getUkRelease() = UK_CLIENT_ID


    /**
     * This is chosen by config.isDebug, not by which getter is called. A debug build therefore
     * gets the debug ID even from release getters.
     */
    private fun getClientId() = if (config.isDebug) DEBUG_CLIENT_ID else RELEASE_CLIENT_ID

    companion object{
        private const val UK_CLIENT_ID =
            "YOUR_UK_CLIENT_ID.apps.googleusercontent.com"

        private const val DK_CLIENT_ID =
            "YOUR_DK_CLIENT_ID.apps.googleusercontent.com"

        private const val IE_CLIENT_ID =
            "YOUR_IE_CLIENT_ID.apps.googleusercontent.com"

        private const val ES_CLIENT_ID =
            "YOUR_ES_CLIENT_ID.apps.googleusercontent.com"

        private const val IT_CLIENT_ID =
            "YOUR_IT_CLIENT_ID.apps.googleusercontent.com"

        private const val BG_CLIENT_ID =
            "YOUR_BG_CLIENT_ID.apps.googleusercontent.com"

        private const val SK_CLIENT_ID =
            "YOUR_SK_CLIENT_ID.apps.googleusercontent.com"

        // Release
        private const val RELEASE_CLIENT_ID =
            "YOUR_RELEASE_CLIENT_ID.apps.googleusercontent.com"

        // Debug
        private const val DEBUG_CLIENT_ID =
            "YOUR_DEBUG_CLIENT_ID.apps.googleusercontent.com"
    }

}
