/*
 * Image origins, each paired with its lowercase string value.
 */
package app.imagesource

enum class ImageSource(val value: String) {
    CAMERA("camera"),
    GALLERY("gallery"),
    SCREENSHOT("screenshot"),
    DEFAULT("default")
}
