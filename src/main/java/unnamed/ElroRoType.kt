/*
 * Exclusion kinds; each selects its own warning and list texts.
 */
package unnamed

enum class ElroRoType {
    TEMPORARY_EXCLUSION,
    PERMANENT_EXCLUSION,
}
