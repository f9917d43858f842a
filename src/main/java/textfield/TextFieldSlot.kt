/*
 * Names five text-field slots, from LABEL through ASSISTIVE, as plain enum constants.
 */
package textfield

enum class TextFieldSlot {
    LABEL, INPUT, PLACEHOLDER, ERROR, ASSISTIVE
}
