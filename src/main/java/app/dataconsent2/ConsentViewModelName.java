/*
 * Holds a class-name string in a public, non-final static field.
 */
package app.dataconsent2;

public final class ConsentViewModelName {
    public static String viewModelClassName = "com.privomex.dataconsent.ui.ConsentViewModel";
}
