/*
 * Gives one Boolean flag its own distinct type, compared by value.
 */
package app.model2

data class BrandedExperienceEnabled(val value: Boolean)
