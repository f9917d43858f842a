/*
 * Three requirement levels a field can take: required, optional or gone.
 */
package address2

enum class FieldRequirement { REQUIRED, OPTIONAL, GONE }
