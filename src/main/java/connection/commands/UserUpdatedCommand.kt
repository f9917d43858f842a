package connection.commands

import com.google.gson.JsonElement
import statemachine.Command
import com.sendbird.android.user.User

/**
 * Command dispatched when client triggers an update of its currentUser
 *
 * @param updatedCurrentUser the updated current user
 * @param obj Raw payload used for updating
 */
class UserUpdatedCommand(
    val updatedCurrentUser: User,
    val obj: JsonElement,
) : Command
