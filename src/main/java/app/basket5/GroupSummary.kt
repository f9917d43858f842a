/*
 * Pairs a group name with its list of Participant2 entries.
 */
package app.basket5

import app.basket5.Participant2

data class GroupSummary(val groupName: String, val participants: List<Participant2>)
