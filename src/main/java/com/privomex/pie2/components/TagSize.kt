/*
 * Two tag sizes, Large and Small, for choosing tag dimensions.
 */
package com.privomex.pie2.components

enum class TagSize {
    Large,
    Small
}
