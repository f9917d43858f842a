/*
 * Three-way ordering result (EQUAL, LOWER, GREATER) with no string mapping, unlike the parsed
 * enums beside it.
 */
package app.experiment.targeting

enum class Ordering {
    EQUAL,
    LOWER,
    GREATER
}
