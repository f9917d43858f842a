package app.basket.display

// Multi-choice groups need exactly numberOfChoices picks in total; other groups need at least one pick.
fun DisplayItemSelectorDealGroup.isSatisfied(): Boolean {
    // For example, with numberOfChoices 3, quantities 2 and 1 satisfy the group, but 2 and 2 do
    // not.
    return if (numberOfChoices > 1) {
        variations.sumOf { it.quantity } == numberOfChoices
    } else {
        variations.any { it.quantity > 0 }
    }
}
