/*
 * Logger2 implementation that ignores every call.
 */
package app.logging4

import app.logging3.CrashLogger.CrashLogKey

public object NoOpLogger: Logger2 {
  override fun setCountryCode(simpleCountryCode: String) {
    // no-op
  }

  override fun setCustomKey(key: CrashLogKey, value: Any?) {
    // no-op
  }

  override fun recordException(exception: Throwable) {
    // no-op
  }

  /**
   * Reports collection as disabled, so a check on it turns away Crashlytics-only work.
   */
  override fun isCrashlyticsEnabled(): Boolean {
    return false
  }

  override fun log(message: String) {
    // no-op
  }

  override fun setUserId(id: String) {
    // no-op
  }
}
