/*
 * Gives the two horizontal directions a swipe event can report.
 */
package app.consent.event

enum class SwipeDirection {
  Left,
  Right
}
