package cookies

import android.webkit.CookieManager

/**
 *  A class to provide the global [CookieManager] instance to present in the app.
 */
class CookieManagerHolder {
    /**
     * Nothing is cached here; CookieManager.getInstance() supplies the shared instance on every
     * call.
     */
    fun getCookieManager(): CookieManager {
        return CookieManager.getInstance()
    }
}
