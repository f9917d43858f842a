package app.menu

import ji.c_2

/**
 * NONE makes buildDisplayItems leave out the EnergyInfo row entirely.
 */
enum class EnergyDisplayMode {
    @c_2("kcal")
    KCAL,

    @c_2("kJ")
    KJ,

    @c_2("kcalAndKj")
    KCALANDKJ,

    @c_2("none")
    NONE
}
