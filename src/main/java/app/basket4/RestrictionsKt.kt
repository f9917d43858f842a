/*
 * Reports whether any restriction in the list is alcohol; an empty list gives false.
 */
package app.basket4

fun List<Restriction2>.containsAlcohol(): Boolean {
    if (this.isEmpty()) {
        return false
    }
    forEach {
        if (it.type == RestrictionType.ALCOHOL) {
            return true
        }
    }
    return false
}
