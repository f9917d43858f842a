/*
 * Turns a payload string into a Command by dispatching on its four-character type prefix. Each
 * type named in MessageEventType maps to one command class, and some of those also receive the
 * SessionState given at construction. READ splits into two commands depending on whether the body
 * carries a req_id key, checked with hasRequestId. An unknown type, or an Exception thrown while
 * building a command, is logged and yields null, so callers must handle a null result.
 */
package app.chat.command

import app.chat.core.CommandFactory
import app.commandbase.Command
import app.commandtype.MessageEventType
import app.command.AdminMessageCommand
import app.command.AdminUpdateMessageCommand
import app.command.BroadcastMessageCommand
import app.command.ChannelSyncCommand
import app.command.DeliveryReceiptCommand
import app.command.FeedUpdateMessageCommand
import app.command.FileMessageCommand2
import app.command.MediaMessageCommand
import app.command.MemberCountCommand
import app.command.MentionRecipientsCommand
import app.command.PollUpdateCommand
import app.command.ReceivedDeleteMessageCommand
import app.command.ReceivedEnterChannelCommand
import app.command.ReceivedExitChannelCommand
import app.command.ReceivedReadCommand
import app.command.ReceivedReadStatusCommand
import receive.UserEventCommand
import app.command.ReceivedThreadInfoCommand
import app.command.UserMessageCommand
import app.command.VoteCommand
import app.log.Logger2
import session.SessionState

/**
 * The class is open, so subclasses can override createCommand or getIdentifier.
 */
internal open class ChatCommandParser(private val context: SessionState) :
    CommandFactory {
    /**
     * The prefix is compared exactly, case included, with the enum constant names. For example,
     * "MESG{...}" gives a UserMessageCommand built from "{...}", while "mesg{...}" is discarded.
     */
    override fun createCommand(payload: String): Command? {
        // The first four characters name the command type, the rest is its body.
        val commandType = payload.take(4)
        // For payloads under four characters the body is empty and the type matches no command.
        val commandBody = payload.drop(4)
        try {
            return when {
                // A READ body containing the quoted key req_id gets ReceivedReadCommand. Any other
                // READ body gets ReceivedReadStatusCommand together with the session.
                commandType == MessageEventType.READ.name ->
                    if (hasRequestId(commandBody)) {
                        ReceivedReadCommand(commandBody)
                    } else {
                        ReceivedReadStatusCommand(context, commandBody)
                    }
                commandType == MessageEventType.SYEV.name ->
                    ChannelSyncCommand(context, commandBody)
                commandType == MessageEventType.DLVR.name -> DeliveryReceiptCommand(commandBody)
                commandType == MessageEventType.MESG.name -> UserMessageCommand(commandBody)
                commandType == MessageEventType.FILE.name -> FileMessageCommand2(commandBody)
                commandType == MessageEventType.BRDM.name -> BroadcastMessageCommand(commandBody)
                commandType == MessageEventType.ADMM.name -> AdminMessageCommand(commandBody)
                commandType == MessageEventType.MEDI.name -> MediaMessageCommand(commandBody)
                commandType == MessageEventType.FEDI.name ->
                    FeedUpdateMessageCommand(commandBody)
                commandType == MessageEventType.AEDI.name ->
                    AdminUpdateMessageCommand(commandBody)
                commandType == MessageEventType.MRCT.name ->
                    MentionRecipientsCommand(context, commandBody)
                commandType == MessageEventType.DELM.name ->
                    ReceivedDeleteMessageCommand(commandBody)
                commandType == MessageEventType.MTHD.name ->
                    ReceivedThreadInfoCommand(context, commandBody)
                commandType == MessageEventType.ENTR.name ->
                    ReceivedEnterChannelCommand(commandBody)
                commandType == MessageEventType.EXIT.name ->
                    ReceivedExitChannelCommand(commandBody)
                commandType == MessageEventType.MCNT.name -> MemberCountCommand(commandBody)
                commandType == MessageEventType.PEDI.name -> PollUpdateCommand(commandBody)
                commandType == MessageEventType.VOTE.name -> VoteCommand(commandBody)
                commandType == MessageEventType.USEV.name -> UserEventCommand(context, commandBody)
                else -> {
                    Logger2.warning("Discard a command: $commandType")
                    Logger2.debug("Discard a command: $payload")
                    null
                }
            }
        } catch (e: Exception) {
            Logger2.logException(e)
            return null
        }
    }

    /**
     * Returns the same fixed id for every instance.
     */
    override fun getIdentifier(): String {
        return factoryId
    }

    /**
     * The id is set when the constructor runs, so it is ready before getIdentifier can be called
     * on the instance.
     */
    private val factoryId = "chat_command_factory_id"
}
