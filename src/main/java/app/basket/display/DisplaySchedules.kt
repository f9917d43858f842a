/*
 * Groups one DisplaySchedule for delivery and one for collection.
 */
package app.basket.display

data class DisplaySchedules(val delivery: DisplaySchedule, val collection: DisplaySchedule)
