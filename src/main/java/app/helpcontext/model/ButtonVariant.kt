/*
 * Lists the button styles used by help screens. Each constant's value matches its JSON name, so
 * the same string is available without Gson.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

enum class ButtonVariant (val value:String){
    @SerializedName("CloseButton") CLOSE_BUTTON("CloseButton"),
    @SerializedName("FoodSafety") FOOD_SAFETY("FoodSafety"),
    @SerializedName("FoodSafetyLargeText") FOOD_SAFETY_LARGE_TEXT("FoodSafetyLargeText"),
    @SerializedName("Option") OPTION("Option"),
    @SerializedName("OptionExtra") OPTION_EXTRA("OptionExtra"),
    @SerializedName("Primary") PRIMARY("Primary"),
    @SerializedName("Secondary") SECONDARY("Secondary"),
    @SerializedName("TextOnly") TEXT_ONLY("TextOnly"),
}
