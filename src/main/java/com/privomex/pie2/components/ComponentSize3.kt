/*
 * Four size steps, declared in order from Small to ExtraLarge.
 */
package com.privomex.pie2.components

enum class ComponentSize3 {
    Small,
    Medium,
    Large,
    ExtraLarge,
}
