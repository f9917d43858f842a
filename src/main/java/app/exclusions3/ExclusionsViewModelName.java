/*
 * Holds a fully qualified class-name string in one public, non-final field.
 */
package app.exclusions3;

public final class ExclusionsViewModelName {
    public static String viewModelClassName = "com.privomex.exclusions.viewmodel.ExclusionsViewModel";
}
