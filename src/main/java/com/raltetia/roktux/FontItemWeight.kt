/*
 * Holds the fixed typeface weights 100 to 900 in steps of 100, plus named aliases that point at
 * those same instances. The private constructor means no other weights can be created.
 */
package com.raltetia.roktux

/**
 * Rokt font item weight that selects the weight of the typeface
 */
class FontItemWeight private constructor(internal val weight: Int) {
    companion object {
        @JvmField
        val W100 = FontItemWeight(100)
        @JvmField
        val W200 = FontItemWeight(200)
        @JvmField
        val W300 = FontItemWeight(300)
        @JvmField
        val W400 = FontItemWeight(400)
        @JvmField
        val W500 = FontItemWeight(500)
        @JvmField
        val W600 = FontItemWeight(600)
        @JvmField
        val W700 = FontItemWeight(700)
        @JvmField
        val W800 = FontItemWeight(800)
        @JvmField
        val W900 = FontItemWeight(900)
        /**
         * Aliases reuse the numeric instances, so Bold and W700 are the same object.
         */
        @JvmField
        val Thin = W100
        @JvmField
        val ExtraLight = W200
        @JvmField
        val Light = W300
        @JvmField
        val Normal = W400
        @JvmField
        val Medium = W500
        @JvmField
        val SemiBold = W600
        @JvmField
        val Bold = W700
        @JvmField
        val ExtraBold = W800
        @JvmField
        val Black = W900
    }
}
