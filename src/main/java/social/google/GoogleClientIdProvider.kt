/*
 * Supplies the Google sign-in client id for each country and build variant by overriding
 * PackageNameResolver properties. Most countries use getClientId, which picks the debug or release
 * id from config.isDebug, so release-named properties can still yield the debug id. Some countries
 * return their own fixed constant in both debug and release. Canada takes the atRelease value
 * passed through withCanadaPackageName.
 */
package social.google

import app.config2.AppIdentity
import app.config2.PackageNameResolver
import com.renvalio.di.config.JetBuildConfig

class GoogleClientIdProvider(
    applicationInfo: AppIdentity,
    private val config: JetBuildConfig,
) : PackageNameResolver<String>(applicationInfo, false) {

    override val atRelease get() = getClientId()
    override val beRelease get() = getClientId()
    /**
     * Fixed-id countries (bg, dk, es, ie, it, sk, uk) return the same constant from their debug
     * and release properties, whatever config.isDebug says.
     */
    override val bgRelease get() = BG_CLIENT_ID
    override val caRelease get() = withCanadaPackageName(atRelease)
    override val chRelease get() = getClientId()
    override val deRelease get() = getClientId()
    override val atDebug get() = getClientId()
    override val beDebug get() = getClientId()
    override val bgDebug get() = BG_CLIENT_ID
    /**
     * caDebug reuses atRelease, which itself calls getClientId. In a debug build, Canada therefore
     * gets DEBUG_CLIENT_ID passed through withCanadaPackageName, the same value as caRelease.
     */
    override val caDebug get() = withCanadaPackageName(atRelease)
    override val chDebug get() = getClientId()
    override val deDebug get() = getClientId()
    override val dkDebug get() = DK_CLIENT_ID
    override val esDebug get() = ES_CLIENT_ID
    override val ieDebug get() = IE_CLIENT_ID
    override val itDebug get() = IT_CLIENT_ID
    override val luDebug get() = getClientId()
    override val nlDebug get() = getClientId()
    override val plDebug get() = getClientId()
    override val skDebug get() = SK_CLIENT_ID
    /**
     * secondUk follows the shared debug/release id, while uk uses its own UK_CLIENT_ID.
     */
    override val secondUkDebug get() = getClientId()
    override val ukDebug get() = UK_CLIENT_ID

    override val dkRelease get() = DK_CLIENT_ID
    override val esRelease get() = ES_CLIENT_ID
    override val ieRelease get() = IE_CLIENT_ID
    override val itRelease get() = IT_CLIENT_ID
    override val luRelease get() = getClientId()
    override val nlRelease get() = getClientId()
    override val plRelease get() = getClientId()
    override val skRelease get() = SK_CLIENT_ID
    override val secondUkRelease get() = getClientId()
    override val ukRelease get() = UK_CLIENT_ID


    /**
     * For example, config.isDebug true makes every property that uses this function, including
     * luRelease and deRelease, return DEBUG_CLIENT_ID.
     */
    private fun getClientId() = if (config.isDebug) DEBUG_CLIENT_ID else RELEASE_CLIENT_ID

    /**
     * These constants are private, so the ids are reachable only through the resolver properties
     * above.
     */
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
