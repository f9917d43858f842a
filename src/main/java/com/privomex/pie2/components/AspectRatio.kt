/*
 * Lists aspect ratios; FourToThree stores 3 divided by 4, i.e. 0.75.
 */
package com.privomex.pie2.components

enum class AspectRatio(
    internal val ratio: Float,
) {
    /** 1:1 square. */
    Square(1f),

    /** 4:3. */
    FourToThree(3f / 4f),
}
