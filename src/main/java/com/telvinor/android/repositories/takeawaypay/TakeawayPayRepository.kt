package com.telvinor.android.repositories.takeawaypay

/**
 * Selections are keyed by restaurant id and references by allowance id, so clearing the selections
 * leaves every reference in place. Removing a selection stores an entry with isSelected false
 * instead of deleting it, so callers must check the flag and not only test for null.
 */
interface TakeawayPayRepository {

    /**
     * Getter and setter for a selected allowance.
     * This is only stored to memory. Therefore, whenever the app is completely closed,
     * these values are lost. That means the following functions only work as long as the app is running.
     */
    /**
     * Returns the selected allowance for [restaurantId].
     */
    fun getSelectedTakeawayPayAllowance(restaurantId: String): AllowanceSelection?

    /**
     * Sets the selection status to selected for [takeawayPayAllowanceId] and [restaurantId] to memory.
     * Any previous allowance selection for [restaurantId] is replaced.
     */
    fun setSelectedTakeawayPayAllowance(restaurantId: String, takeawayPayAllowanceId: String)

    /**
     * Sets the selection status to not selected for the currently selected allowance of [restaurantId] in memory.
     */
    fun removeSelectedTakeawayPayAllowance(restaurantId: String)

    /**
     * Removes all allowance selections from memory.
     */
    fun clearSelectedAllowances()

    /**
     * Getter, setter and removal for Takeaway Pay references which are stored to memory.
     * The allowance selection and the reference are stored separately, so references are kept across a restaurant change.
     */
    /**
     * Returns the reference for [takeawayPayAllowanceId].
     */
    fun getTakeawayPayReference(takeawayPayAllowanceId: String): String?

    /**
     * Sets the reference for [takeawayPayAllowanceId] to memory.
     */
    fun setTakeawayPayReference(takeawayPayAllowanceId: String, reference: String)

    /**
     * Removes the reference for [takeawayPayAllowanceId] from memory.
     */
    fun removeTakeawayPayReference(takeawayPayAllowanceId: String)
}
