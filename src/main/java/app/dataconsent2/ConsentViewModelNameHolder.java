/*
 * Holds the same class-name string as ConsentViewModelName, in its own field.
 */
package app.dataconsent2;

public final class ConsentViewModelNameHolder {
    public static String viewModelClassName = "com.privomex.dataconsent.ui.ConsentViewModel";
}
