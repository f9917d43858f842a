/*
 * Lists the two age-restriction kinds the domain models: alcohol and tobacco.
 */
package app.domain

enum class AgeRestrictionType {
    ALCOHOL, TOBACCO
}
