package app.basket4

import ji.c_2

/**
 * ALCOHOL is the only constant, so any non-null restriction type counts as alcohol.
 */
enum class RestrictionType {
    @c_2("Alcohol")
    ALCOHOL
}
