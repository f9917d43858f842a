/*
 * Names two font weight positions, Leading and Trailing.
 */
package com.privomex.pie2.components

enum class FontWeightStyle { Leading, Trailing }
