/*
 * Lists two control variants, NONE and REGULAR, with no behavior attached.
 */
package segmentedcontrol

enum class SegmentedControlVariant {
    NONE, REGULAR
}
