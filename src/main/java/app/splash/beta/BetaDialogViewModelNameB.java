/*
 * Holds the same class name string as BetaDialogViewModelNameA, in a separate mutable field.
 */
package app.splash.beta;

public final class BetaDialogViewModelNameB {
    public static String viewModelClassName = "com.renvalio.splash.ui.beta.BetaDialogViewModel";
}
