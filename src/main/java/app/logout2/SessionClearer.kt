/*
 * Wipes local session traces when a session ends: WebView cookies, then all posted notifications,
 * then the Facebook login, in that order. Only a cookie failure is caught.
 */
package app.logout2

import android.app.Application
import android.util.AndroidRuntimeException
import android.webkit.CookieManager
import app.logging3.CrashLogger
import app.logging3.DebugLog
import app.notifications.getNotificationManager
import com.renvalio.analytics.facebook.FacebookWrapper

public class SessionClearer(
    private val application: Application,
    private val crashLogger: CrashLogger,
    private val cookieManagerLazy: Lazy<CookieManager>,
    private val facebookWrapper: FacebookWrapper,
) {

  /**
   * Secondary constructor that defers CookieManager.getInstance() until the first cookie clear.
   */
  public constructor(
      application: Application,
      crashLogger: CrashLogger,
      facebookWrapper: FacebookWrapper
  ) : this(
      application,
      crashLogger,
      lazy { CookieManager.getInstance() },
      facebookWrapper
  )

  public fun clearSession() {
    clearCookies()
    clearNotifications()
    logOutFacebook()
  }

  private fun clearNotifications() {
    getNotificationManager(application).cancelAll()
  }

  private fun clearCookies() {
    try {
      // Passing null means no callback is told when removal finishes.
      cookieManagerLazy.value.removeAllCookies(null)
    } catch (e: AndroidRuntimeException) {
      crashLogger.logHandledException(e)
      DebugLog.logInfo("Android WebView is being updated.")
    }
  }

  private fun logOutFacebook() = facebookWrapper.logOut()

}
