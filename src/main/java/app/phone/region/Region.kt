/*
 * One region: its code, numeric calling code, name and flag emoji.
 */
package app.phone.region

data class Region(
    val code: String,
    val callingCode: Int,
    val name: String,
    val flag: String,
)
