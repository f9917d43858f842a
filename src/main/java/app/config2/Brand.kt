/*
 * Fixed set of brands, each with a display name; the Benelux, Slovak and Polish names differ from
 * their object names.
 */
package app.config2

sealed class Brand(val name: String) {
    data object Primary : Brand("Primary")
    data object Benelux : Brand("Benelux.example")
    data object Dutch : Brand("Dutch")
    data object Slovak : Brand("Slovak.example")
    data object Polish : Brand("Polish.example")
    data object German : Brand("German")
    data object Partner : Brand("Partner")
}
