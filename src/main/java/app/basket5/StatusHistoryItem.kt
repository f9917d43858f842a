package app.basket5

import orderstatus.StatusType

/**
 * Every field except status stays a raw string, and nothing here parses dates or confidence.
 */
data class StatusHistoryItem (
  val dueDate: String,
  val status: StatusType,
  val confidence: String,
  val reason: String,
  val valueTimestamp: String
)
