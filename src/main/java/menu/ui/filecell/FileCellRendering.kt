package menu.ui.filecell

/**
 * Immutable once built. Use toBuilder to copy both fields and change only what is set.
 */
internal class FileCellRendering(builder: Builder) {
    val onCellClicked = builder.onCellClicked
    val state: FileState = builder.state

    /**
     * Defaults are a click callback that does nothing and an empty FileState.
     */
    @Suppress("unused")
    constructor() : this(Builder())

    fun toBuilder() = Builder(this)

    class Builder() {
        var onCellClicked: () -> Unit = { }

        var state: FileState = FileState()

        // Starts from an existing rendering so that unchanged fields keep their values.
        constructor(rendering: FileCellRendering) : this() {
            onCellClicked = rendering.onCellClicked
            state = rendering.state
        }

        fun build() = FileCellRendering(this)

        /**
         * A callback that should be executed when the cell is clicked.
         *
         * @param onCellClicked callback that will be executed whenever the cell is clicked.
         *
         * Optional. Will not be executed unless provided.
         */
        fun setOnCellClicked(onCellClicked: () -> Unit) = apply { this.onCellClicked = onCellClicked }

        /**
         * Replaces the [FileState] inside this builder with the result of [stateUpdate].
         *
         * The [stateUpdate] is given a temporary copy of the latest [FileState] as it's receiver.
         */
        fun updateState(stateUpdate: FileState.() -> FileState) = apply { this.state = state.stateUpdate() }
    }
}
