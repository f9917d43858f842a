/*
 * Crash-reporting contract, implemented by CrashlyticsLogger and NoOpLogger, so either can be used
 * behind the same calls.
 */
package app.logging4

import app.logging3.CrashLogger.CrashLogKey

/**
 * Error and crash reporting.
 */
public interface Logger2 {
  public fun setCountryCode(simpleCountryCode: String)
  /**
   * The value is Any?, and each implementation decides which types it accepts.
   */
  public fun setCustomKey(key: CrashLogKey, value: Any?)
  public fun recordException(exception: Throwable)
  public fun isCrashlyticsEnabled(): Boolean
  public fun log(message: String)
  public fun setUserId(id: String)
}
