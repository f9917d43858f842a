/*
 * Seven named colour options, with no attached data or behaviour.
 */
package com.privomex.pie2.components

enum class BrandColor {
    Neutral,
    BrandOrange,
    Brand03,
    Brand04,
    Brand05,
    Brand06,
    Brand08,
}
