/*
 * Gives each rewards section type a string id and a position; positions are spaced by ten and do
 * not follow declaration order.
 */
package rewards3

/**
 * Type of section to display.
 */
enum class SectionType(val id: String, val position: Double) {
    EldaTroCard("one-time-pass-card",20.0),
    MyTelleNia("my-tellenia", 40.0),
    PlusEmbeddedUpsell("embedded-upsell", 10.0),
    TileGroup("tile-group", 50.0),
}
