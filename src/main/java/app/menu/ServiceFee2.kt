package app.menu

import com.google.gson.annotations.SerializedName

data class ServiceFee2(
    @SerializedName("Copy")
    val copy: String? = null,
    @SerializedName("Use")
    val use: String,
    @SerializedName("Fixed")
    val fixed: FixedServiceFee? = null,
    @SerializedName("Percentage")
    val percentage: Percentage? = null,
    // the fee per service type (default, collection, delivery), where the menu gives them
    @SerializedName("ServiceTypes")
    val serviceTypes: ServiceTypes? = null
) {
    /**
     * toString prints the name ServiceFeeObject rather than the class name ServiceFee2.
     */
    override fun toString(): String = "ServiceFeeObject(copy=$copy, use=$use, fixed=$fixed, percentage=$percentage)"
}
