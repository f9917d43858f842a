package ui.outline

/**
 * Sets the border and corner radius of a bordered view.
 */
public interface BorderStyle {
    /**
     * Width and colour are always set together in one call.
     */
    public fun setBorder(borderWidth: Int, borderColor: Int)
    public fun setRadiusIntSize(radius: Int)
}
