/*
 * A predicate that is true for a DedupKey carrying this event id and this command's command type.
 */
package app.api

import app.commandbase.Command

internal class DedupKeyMatcher(
    private val eventId: String,
    private val command: Command,
) : (DedupKey) -> Boolean {
    override operator fun invoke(dedupData: DedupKey): Boolean =
        dedupData.getEventId() == eventId && dedupData.getCommandType() == command.commandType
}
