package app.menu

import ji.c_2

data class ServiceFee2(
    @c_2("Copy")
    val copy: String? = null,
    @c_2("Use")
    val use: String,
    @c_2("Fixed")
    val fixed: CaloriesAndServings? = null,
    @c_2("Percentage")
    val percentage: Percentage? = null
) {
    /**
     * toString prints the name ServiceFeeObject rather than the class name ServiceFee2.
     */
    override fun toString(): String = "ServiceFeeObject(copy=$copy, use=$use, fixed=$fixed, percentage=$percentage)"
}
