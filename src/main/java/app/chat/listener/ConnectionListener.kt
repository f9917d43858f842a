package app.chat.listener

import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.ExecutionException

/**
 * connect declares InterruptedException and ExecutionException, so Java callers must catch both;
 * the handler runs when disconnection occurs.
 */
internal interface ConnectionListener {

  /**
   * Connect to the Sendbird server
   * @param disconnectHandler A handler to be invoked when disconnection occurs
   */
  @Throws(InterruptedException::class, ExecutionException::class)
  fun connect(disconnectHandler: () -> Unit)

  /**
   * Handles disconnection.
   */
  fun onDisconnected()

  /**
   * Handle connection errors
   * @param e Exception that occurred during connection
   */
  fun onError(e: SendbirdException)
}
