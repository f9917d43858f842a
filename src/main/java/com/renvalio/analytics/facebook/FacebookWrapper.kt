/*
 * Narrows the Facebook SDK to login, logging and logout calls, so the real and the fake wrapper
 * can stand behind one type.
 */
package com.renvalio.analytics.facebook

import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager

interface FacebookWrapper {
    fun loginManager(): LoginManager
    fun newLogger(): AppEventsLogger
    fun setAutoLogAppEventsEnabled(enabled: Boolean)
    fun logOut(): Unit
}
