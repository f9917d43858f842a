/*
 * Converts an API exclusion state and an optional expiry string into a domain state. Only
 * temporary exclusions and inclusion requests carry a formatted expiry. A product type with no API
 * entry gets ProductTypeNotProvided.
 */
package com.privomex.exclusions.domain.mapper

import com.privomex.exclusions.data.model.ApiElroRoState
import app.elroro.ElroRoState

internal class ApiToDomainElroRoStateMapper(private val formatTime: DateFormatter) {
    fun defaultState(): ElroRoState {
        return ElroRoState.ProductTypeNotProvided
    }

    fun toDomain(
        state: ApiElroRoState,
        expiryDate: String?,
    ): ElroRoState {
        // This when is used as an expression and has no else branch, so a new ApiElroRoState value
        // stops compilation here until it is mapped.
        return when (state) {
            ApiElroRoState.TemporaryExclusion ->
                ElroRoState.TemporaryExclusion(
                    timeToEndFormatted = formatTime.format(expiryDate),
                )

            ApiElroRoState.PermanentExclusion ->
                ElroRoState.PermanentExclusion

            ApiElroRoState.InclusionRequested ->
                ElroRoState.InclusionRequested(
                    timeToEndFormatted = formatTime.format(expiryDate),
                )

            ApiElroRoState.ExclusionPeriodExpired ->
                ElroRoState.ExclusionPeriodExpired
        }
    }
}
