/*
 * Preference sources whose string form is their value, e.g. brand abc gives ext-abc.
 */
package preferences2

sealed class PreferenceSource(val value: String) {
    override fun toString() = value

    data class ExternallyManaged(private val brandId : String) : PreferenceSource("ext-$brandId")
    object Marketing :  PreferenceSource("marketing")
}
