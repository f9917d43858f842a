/*
 * Width buckets; compact sizes use fraction 1, wider ones 0.4.
 */
package app.foldable

enum class ScreenSize(val screenFraction: Float) {
  SMALL(1f),
  MEDIUM_SMALL(1f),
  MEDIUM_EXPANDED(0.4f),
  EXPANDED(0.4f)
}
