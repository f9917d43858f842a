/*
 * Describes one menu modifier read from JSON: its price, choice limits and name, plus optional
 * nutrition, servings, product, consent, exclusion and age data. equals, hashCode and toString
 * each walk all eleven fields in the same order. Any field that is hashed must also be compared in
 * equals, or equal objects could hash differently.
 */
package app.menu

import com.google.gson.annotations.SerializedName

/**
 * Setters are private, so other code reads these fields but cannot reassign them; values are
 * filled from the JSON names given by each SerializedName.
 */
class Modifier2 {

    /**
     * The no-argument constructor sets defaults such as 0.0 and 0, and these stay in place when
     * the JSON lacks the key, so an absent price reads as zero.
     */
    @SerializedName("AdditionPrice")
    var additionPrice = 0.0
        private set

    @SerializedName("Id")
    var id = ""
        private set

    @SerializedName("MaxChoices")
    var maxChoices = 0
        private set

    @SerializedName("MinChoices")
    var minChoices = 0
        private set

    @SerializedName("Name")
    var name = ""
        private set

    /**
     * The nullable fields from here on stay null when their key is absent; equals treats two nulls
     * as equal, and hashCode adds 0 for each null.
     */
    @SerializedName("NutritionalInfo")
    var nutritionalInfo: NutritionalInfo? = null
        private set

    @SerializedName("NumberOfServings")
    var numberOfServings: NumberOfServings? = null
        private set

    @SerializedName("InitialProductInformation")
    var initialProductInformation: InitialProductInformation? = null
        private set

    @SerializedName("RequiresConsent")
    var requiresConsent: Boolean? = null
        private set

    /**
     * Compared with List equality, so two lists match only when they hold equal elements in the
     * same order; a null list never equals an empty one.
     */
    @SerializedName("ExcludableTypes")
    var excludableTypes: List<String?>? = null
        private set

    @SerializedName("MinPurchaseAge")
    var minPurchaseAge: Int? = null
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o is Modifier2) {
            // Double.compare keeps equality consistent with the Double hash used below: NaN equals
            // NaN, and 0.0 differs from -0.0.
            if (java.lang.Double.compare(this.additionPrice, o.additionPrice) != 0) return false
            if (this.id != o.id) return false
            if (this.maxChoices != o.maxChoices) return false
            if (this.minChoices != o.minChoices) return false
            if (this.name != o.name) return false
            if (this.nutritionalInfo != o.nutritionalInfo) return false
            if (this.numberOfServings != o.numberOfServings) return false
            if (this.initialProductInformation != o.initialProductInformation) return false
            if (this.requiresConsent != o.requiresConsent) return false
            if (this.excludableTypes != o.excludableTypes) return false
            return this.minPurchaseAge == o.minPurchaseAge
        }
        return false
    }

    override fun hashCode(): Int {
        // Each step multiplies the running hash by 31 and adds the next field's hash. For example,
        // with h = 2 and a next hash of 3, the result is 2 * 31 + 3 = 65; Int overflow simply
        // wraps.
        var h = additionPrice.hashCode()
        h = h * 31 + id.hashCode()
        h = h * 31 + maxChoices.hashCode()
        h = h * 31 + minChoices.hashCode()
        h = h * 31 + name.hashCode()
        // A null field adds 0 here, mirroring equals, where two nulls compare as equal.
        h = h * 31 + if (nutritionalInfo == null) 0 else nutritionalInfo.hashCode()
        h = h * 31 + if (numberOfServings == null) 0 else numberOfServings.hashCode()
        h = h * 31 + if (initialProductInformation == null) 0 else initialProductInformation.hashCode()
        h = h * 31 + if (requiresConsent == null) 0 else requiresConsent.hashCode()
        h = h * 31 + if (excludableTypes == null) 0 else excludableTypes.hashCode()
        h = h * 31 + if (minPurchaseAge == null) 0 else minPurchaseAge.hashCode()
        return h
    }

    override fun toString(): String {
        return ("Modifier(additionPrice=" + additionPrice + ", id=" + id + ", maxChoices="
                + maxChoices + ", minChoices=" + minChoices + ", name=" + name + ", nutritionalInfo="
                + nutritionalInfo + ", numberOfServings=" + numberOfServings + ", initialProductInformation="
                + initialProductInformation + ", requiresConsent=" + requiresConsent + ", excludableTypes="
                + excludableTypes + ", minPurchaseAge=" + minPurchaseAge + ")")
    }
}
