/*
 * Holds a view model's fully qualified class name in a mutable static string.
 */
package app.splash.beta;

public final class BetaDialogViewModelNameA {
    public static String viewModelClassName = "com.renvalio.splash.ui.beta.BetaDialogViewModel";
}
