/*
 * Defines two control sizes, LARGE and SMALL, which select text styles in
 * SegmentedDefaults.textStyles.
 */
package segmentedcontrol

enum class SegmentedSize {
    LARGE, SMALL
}
