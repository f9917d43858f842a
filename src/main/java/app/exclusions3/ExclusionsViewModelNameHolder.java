/*
 * Repeats ExclusionsViewModelName's string in an independent field, so reassigning one leaves the
 * other unchanged.
 */
package app.exclusions3;

public final class ExclusionsViewModelNameHolder {
    public static String viewModelClassName = "com.privomex.exclusions.viewmodel.ExclusionsViewModel";
}
