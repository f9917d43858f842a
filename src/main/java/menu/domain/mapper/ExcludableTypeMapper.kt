/*
 * Converts a restriction string to an AgeRestrictionType, matching alcohol or tobacco without
 * regard to case.
 */
package menu.domain.mapper

import app.domain.AgeRestrictionType

class ExcludableTypeMapper {

    fun toExcludableType(excludableType: String): AgeRestrictionType? {
        // Any other string yields null.
        return when {
            excludableType.equals("alcohol", true) -> AgeRestrictionType.ALCOHOL
            excludableType.equals("tobacco", true) -> AgeRestrictionType.TOBACCO
            else -> null
        }
    }

    private companion object
}
