/*
 * Lists the two screen orientations, Portrait and Landscape.
 */
package app.ui

enum class Orientation {
    Portrait,
    Landscape,
}
