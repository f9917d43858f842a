/*
 * Names the two layout directions, width and height, as enum constants.
 */
package paybutton

enum class Axis {
    WIDTH,
    HEIGHT,
}
