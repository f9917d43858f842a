/*
 * Three size options; JetTextFieldWithShape uses MEDIUM unless the caller chooses another.
 */
package textfield

enum class TextFieldSize {
    LARGE,
    MEDIUM,
    SMALL
}
