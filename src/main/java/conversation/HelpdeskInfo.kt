/*
 * Read-only view of a helpdesk type and ticket status.
 */
package conversation

interface HelpdeskInfo {
    val type: String
    val ticketStatus: String
}
