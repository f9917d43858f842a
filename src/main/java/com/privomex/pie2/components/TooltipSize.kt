package com.privomex.pie2.components

/**
 * [TooltipSize] specifies the product size of the tooltip.
 */
public enum class TooltipSize {
    /**
     * Only two sizes exist, so an exhaustive when needs both branches.
     */
    Large,
    Small
}
