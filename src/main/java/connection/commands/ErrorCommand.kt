package connection.commands

import com.sendbird.android.exception.SendbirdException

/**
 * Command representing an error encountered during connection processing
 *
 * @param cause the wrapped [com.sendbird.android.exception.SendbirdException]
 */
class ErrorCommand(
    private val cause: SendbirdException,
) : ChatCommand
