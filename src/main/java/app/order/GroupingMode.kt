package app.order

import ji.c_2

/**
 * The c_2 strings are capitalized, unlike the constant names. Keep them exactly as written.
 */
enum class GroupingMode {
    @c_2("Group")
    GROUP,

    @c_2("None")
    NONE,
}
