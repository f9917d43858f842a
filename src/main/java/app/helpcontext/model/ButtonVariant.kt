package app.helpcontext.model

import ji.c_2

/**
 * Each value repeats its annotation string. Change both together when renaming a variant.
 */
enum class ButtonVariant (val value:String){
    @c_2("CloseButton") CLOSE_BUTTON("CloseButton"),
    @c_2("FoodSafety") FOOD_SAFETY("FoodSafety"),
    @c_2("FoodSafetyLargeText") FOOD_SAFETY_LARGE_TEXT("FoodSafetyLargeText"),
    @c_2("Option") OPTION("Option"),
    @c_2("OptionExtra") OPTION_EXTRA("OptionExtra"),
    @c_2("Primary") PRIMARY("Primary"),
    @c_2("Secondary") SECONDARY("Secondary"),
    @c_2("TextOnly") TEXT_ONLY("TextOnly"),
}
