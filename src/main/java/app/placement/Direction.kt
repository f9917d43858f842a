/*
 * Lists four directions: two horizontal and two vertical.
 */
package app.placement

enum class Direction {
    LEFT, RIGHT, UP, DOWN
}
