/*
 * Declares an empty singleton object with no members.
 */
package app.menu.segment

object SegmentAccessorsHolder
