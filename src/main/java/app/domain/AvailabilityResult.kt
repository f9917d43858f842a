/*
 * Represents an availability lookup as either a found slot or no match.
 */
package app.domain

sealed class AvailabilityResult {
    data class Found(
        val localTime: String,
        val dayOfWeek: String,
        val workingTime: Int,
        val isSameDay: Boolean
    ) : AvailabilityResult()

    data object NotFound : AvailabilityResult()
}
