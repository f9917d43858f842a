/*
 * Refresh outcome where the key is current; firstRefresh tells whether this task did the refresh.
 */
package session2

data class SessionRefreshed(
    val firstRefresh: Boolean
) : RefreshResult()
