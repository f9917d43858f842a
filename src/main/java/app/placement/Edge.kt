/*
 * Names two edges, top and end, as enum constants.
 */
package app.placement

enum class Edge {
    TOP,
    END
}
