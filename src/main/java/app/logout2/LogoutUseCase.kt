package app.logout2

import app.logging3.DebugLog
import auth.tracking.AuthEvent
import auth.tracking.AuthEventLogger
import authorization.repository.AccountEvent
import authorization.repository.LogoutRepository
import result.Result as Result2

/**
 * Use case for when user decides to log out. Uses [LogoutRepository] +
 * adds logout tracking
 */
public class LogoutUseCase(
  private val logoutRepository: LogoutRepository,
  private val authEventLogger: AuthEventLogger
) {

  /**
   * Tracking happens before the repository call, so LOGOUT is logged whatever the result. The
   * logout is marked user-initiated.
   */
  public suspend fun onLogout(): Result2<Unit, Unit> {
    DebugLog.logDebug(TAG, "Logging out: onLogout")
    authEventLogger.logEvent(AuthEvent.LOGOUT)
    return logoutRepository.logout(AccountEvent.UserInitiated)
  }
}
