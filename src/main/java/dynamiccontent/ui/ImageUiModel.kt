/*
 * Holds an image's URL and an optional description of the image.
 */
package dynamiccontent.ui

data class ImageUiModel(val url: String, val description: String?)
