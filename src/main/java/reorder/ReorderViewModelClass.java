/*
 * Holds the view model's fully qualified class name as a plain, reassignable string.
 */
package reorder;

public final class ReorderViewModelClass {
    public static String className = "com.renvalio.reorder.ReorderViewModel";
}
