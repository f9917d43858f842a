/*
 * Checks a read-command body for the quoted key req_id by plain substring search.
 */
package app.chat.command

fun hasRequestId(readCommandBody: String) =
    readCommandBody.hasRequestIdField()

private fun String.hasRequestIdField() =
    contains("\"req_id\"")
