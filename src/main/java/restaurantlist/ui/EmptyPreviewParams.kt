/*
 * Marker type with no members, used only as a preview parameter.
 */
package restaurantlist.ui

internal class EmptyPreviewParams
