package reorder;

/**
 * Fully qualified name of the reorder view model class.
 */
public final class ReorderViewModelClassRef {
    /**
     * Holds the same value as ReorderViewModelClass.className; the two must change together.
     */
    public static String className = "com.renvalio.reorder.ReorderViewModel";
}
