/*
 * Maps each exclusion variant to a fixed index from 0 to 2.
 */
package contentclick

fun ExclusionState.exclusionTypeIndex(): Int = when (this) {
    is ExclusionState.NotExcluded -> 0
    is ExclusionState.TemporaryExcluded -> 1
    is ExclusionState.PermanentlyExcluded -> 2
}
