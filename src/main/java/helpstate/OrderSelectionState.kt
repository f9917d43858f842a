package helpstate

/** Whether the customer picked another order in the help centre's order picker (set by the help centre's host). */
object OrderSelectionState {
    var orderChanged: Boolean = false
}
