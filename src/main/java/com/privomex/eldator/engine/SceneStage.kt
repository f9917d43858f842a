/*
 * Keeps layers in a map keyed by id and caches a list sorted by z-index and then id. setLayers
 * replaces the map and marks the cache dirty, and the next getLayersOrdered call re-sorts it.
 * advanceLayers steps each layer's graph in that cached order.
 */
package com.privomex.eldator.engine

/**
 * A SceneStage holds a stack of [SceneLayer] layers, each wrapping a SceneGraph,
 * kept ordered by z-index and then by id.
 */
class SceneStage(
    layers: List<SceneLayer> = emptyList(),
    val id: String = "",
    val timestamp: Long = 0L,
) {
    /**
     * When the input has duplicate ids, the last layer with that id wins.
     */
    private val layersById = mutableMapOf<String, SceneLayer>()
    private var sortedLayers: List<SceneLayer> = emptyList()
    private var dirty = true

    init {
        setLayers(layers)
    }

    private fun markDirty() {
        dirty = true
    }

    fun getLayer(id: String): SceneLayer? = layersById[id]

    fun getLayers(): List<SceneLayer> = getLayersOrdered()

    fun getLayersOrdered(descending: Boolean = false): List<SceneLayer> {
        if (dirty) {
            // For example, layers (z=1,"b"), (z=1,"a") and (z=0,"c") sort to c, a, b.
            sortedLayers = layersById.values.sortedWith(LayerIdComparator(LayerComparator()))
            dirty = false
        }
        // asReversed gives a reversed view of the cached list. Re-sorting assigns a new list
        // rather than mutating the old one, so a view obtained earlier keeps the old order.
        return if (descending) sortedLayers.asReversed() else sortedLayers
    }

    fun setLayers(layers: List<SceneLayer>) {
        layersById.clear()
        layers.forEach { layersById[it.id] = it }
        markDirty()
    }

    fun advanceLayers(dtSeconds: Float) {
        getLayersOrdered().forEach { layer ->
            if (!layer.updatesEnabled) return@forEach
            // A layer is skipped only when it is both hidden and at zero or lower opacity. A
            // hidden layer with positive opacity, or a visible one at zero opacity, still updates.
            if (!layer.isVisible && layer.opacity <= 0f) return@forEach
            layer.sceneGraph.update(dt = dtSeconds)
        }
    }

    private class LayerComparator : Comparator<SceneLayer> {
        override fun compare(first: SceneLayer, second: SceneLayer): Int {
            return compareValues(first.zIndex, second.zIndex)
        }
    }

    /**
     * Breaking z-index ties by id keeps the order deterministic among equal z-indices.
     */
    private class LayerIdComparator(private val primary: Comparator<SceneLayer>) : Comparator<SceneLayer> {
        override fun compare(first: SceneLayer, second: SceneLayer): Int {
            val compare = primary.compare(first, second)
            if (compare != 0) return compare
            return compareValues(first.id, second.id)
        }
    }

}
