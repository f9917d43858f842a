/*
 * Known car makers, plus a check that a device manufacturer string starts with one of their ids,
 * ignoring case.
 */
package app.config2

enum class CarBrand(val id: String) {
    MERCEDES("Mercedes-Benz"),
    BMW("BMW");

    companion object {
        fun matchesManufacturer(buildManufacturer: String): Boolean {
            return entries.any { buildManufacturer.startsWith(it.id, ignoreCase = true) }
        }
    }
}
