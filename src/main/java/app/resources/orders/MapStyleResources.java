/*
 * Holds two consecutive int values for a map style and its dark-mode variant.
 */
package app.resources.orders;

public final class MapStyleResources {
    public static int maps_style_lightning = 2131951644;
    public static int maps_style_lightning_dark_mode = 2131951645;
}
