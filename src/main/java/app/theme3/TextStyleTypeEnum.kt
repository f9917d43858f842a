/*
 * Names four variants, Default, SoftAlpha, StrongAlpha and Toggleable, whose ordinals run from 0
 * to 3.
 */
package app.theme3

enum class TextStyleTypeEnum {
    Default, SoftAlpha, StrongAlpha, Toggleable
}
