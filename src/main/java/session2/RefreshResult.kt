/*
 * Root of the closed set of outcomes that a session refresh task reports.
 */
package session2

sealed class RefreshResult
