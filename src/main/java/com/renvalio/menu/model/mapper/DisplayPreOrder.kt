/*
 * Pairs the optional lead-time and cut-off texts that LeadTimesMapper builds for a pre-order.
 */
package com.renvalio.menu.model.mapper

data class DisplayPreOrder(
    val leadTimesInfo: LeadTimesInfo?,
    val cutOffTimeInfo: CutOffTimeInfo?,
)
