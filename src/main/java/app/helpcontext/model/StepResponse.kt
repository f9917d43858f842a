package app.helpcontext.model

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin non-null types, so a missing type or data can still arrive as null.
 */
data class StepResponse(

    /**
     * An optional identifier for this "step" of the help flow progression.
     *
     * This MAY be `null`.
     */
    @SerializedName("id") val id: String?,

    /**
     * The type of "step".
     *
     * MUST not be `null`.
     */
    @SerializedName("type") val type: StepType,

    /**
     * All data used to render the resultant UX for this "step".
     *
     * MUST not be `null`.
     */
    @SerializedName("data") val data: Data,

)
