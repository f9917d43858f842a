/*
 * Sends crash-report data to FirebaseCrashlytics through the Logger2 interface, with one shared
 * instance made by getOrCreate. setCountryCode sets the user ID from the stored installation ID,
 * then resets a fixed group of custom keys. setCustomKey sends only String, Int, Boolean, Float
 * and Long values and records each one it sends in keyMap. Once keyMap holds more than 64 entries,
 * further keys are refused. The class is also a () -> String that returns its log tag.
 */
package app.logging4

import app.logging3.CrashLogger.CrashLogKey
import app.logging3.logLazily
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renvalio.app.prefs.AppPreferences
import java.util.concurrent.ConcurrentHashMap

/**
 * A wrapper around [FirebaseCrashlytics].
 */
public class CrashlyticsLogger private constructor(
  private val crashlytics: FirebaseCrashlytics,
  private val preferences: AppPreferences,
  private val keyMap: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
) : Logger2, () -> String {

  override fun setCountryCode(simpleCountryCode: String) {
    logLazily { installationIdMessage(this@CrashlyticsLogger) }
    // A missing installation ID becomes "undefined"; setUserId does the same for a blank one.
    setUserId(preferences.installationId ?: "undefined")
    // The CRASH key is set only while Crashlytics collection is enabled.
    if (isCrashlyticsEnabled()) setCustomKey(CrashLogKey.CRASH, true)
    setCustomKey(CrashLogKey.COUNTRY_CODE, simpleCountryCode)
    setCustomKey(CrashLogKey.BOOTSTRAP_READY, false)
    setCustomKey(CrashLogKey.EXPERIMENT_LOADING_SCREEN_SHOWN, false)
    setCustomKey(CrashLogKey.FEATURE_MANAGEMENT_READY, false)
  }

  override fun setCustomKey(key: CrashLogKey, value: Any?) {
    logLazily { customKeyMessage(key, value) }
    // Null values are logged but never sent or counted.
    if (value == null) return
    // The check runs before insertion. At size 64 one more key is still accepted, giving 65, after
    // which every call is refused, even for a name already stored.
    if (keyMap.size > 64) {
      crashlytics.recordException(IllegalStateException("Custom key limit has been surpassed. Unable to add more keys"))
      return
    }
    val name = key.descriptiveName
    // Each branch calls the matching typed overload of setCustomKey.
    when (value) {
      is String -> crashlytics.setCustomKey(name, value)
      is Int -> crashlytics.setCustomKey(name, value)
      is Boolean -> crashlytics.setCustomKey(name, value)
      is Float -> crashlytics.setCustomKey(name, value)
      is Long -> crashlytics.setCustomKey(name, value)
      else -> {
        // Other types, such as Double, are neither sent nor counted in keyMap.
        logLazily(::unsupportedTypeMessage)
        return
      }
    }
    // keyMap is keyed by name, so setting the same key again does not increase its size.
    keyMap[name] = value
  }

  override fun recordException(exception: Throwable) = crashlytics.recordException(exception)

  override fun isCrashlyticsEnabled() = crashlytics.isCrashlyticsCollectionEnabled()

  override fun log(message: String) = crashlytics.log(message)

  override fun invoke(): String = logTag

  override fun setUserId(id: String) {
    crashlytics.setUserId(id.ifBlank { "undefined" })
  }

  companion object {

    @Volatile
    var instance: CrashlyticsLogger? = null

    /**
     * Double-checked locking on the volatile instance. After the first call, the arguments are
     * ignored and the existing logger is returned.
     */
    fun getOrCreate(
      firebaseCrashlytics: FirebaseCrashlytics,
      preferences: AppPreferences
    ): CrashlyticsLogger = instance ?: synchronized(this) {
      instance ?: CrashlyticsLogger(firebaseCrashlytics, preferences).also { instance = it }
    }

    private val logTag = "FirebaseCrashlyticsSdk"

    private fun installationIdMessage(logger: CrashlyticsLogger): String {
      return "Installation ID: " + logger.preferences.installationId
    }

    private fun customKeyMessage(key: CrashLogKey, value: Any?): String {
      return "Logging custom key " + key.descriptiveName + " " + value
    }

    private fun unsupportedTypeMessage(): String = "Firebase does not support this type"
  }
}
