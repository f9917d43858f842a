/*
 * Two orientations, with Horizontal first at ordinal zero and Vertical second.
 */
package com.privomex.pie2.components

enum class Orientation {
    Horizontal, Vertical
}
