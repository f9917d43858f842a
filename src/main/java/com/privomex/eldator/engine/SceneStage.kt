package com.privomex.eldator.engine

/**
 * A SceneStage holds a stack of [SceneNode] layers, each wrapping a SceneGraph,
 * kept ordered by z-index and then by id.
 */
class SceneStage(
    layers: List<SceneNode> = emptyList()
) {
    private val layersById = mutableMapOf<String, SceneNode>()
    private var sortedLayers: List<SceneNode> = emptyList()
    private var dirty = true

    init {
        setLayers(layers)
    }

    private fun markDirty() {
        dirty = true
    }

    fun getLayer(id: String): SceneNode? = layersById[id]

    fun getLayers(): List<SceneNode> = getLayersOrdered()

    fun getLayersOrdered(descending: Boolean = false): List<SceneNode> {
        if (dirty) {
            // Sorting is lazy, and ties in z-index fall back to node id, giving a stable order.
            sortedLayers = layersById.values.sortedWith(LayerIdComparator(LayerComparator()))
            dirty = false
        }
        // Descending returns a reversed view of the cached list, not a copy.
        return if (descending) sortedLayers.asReversed() else sortedLayers
    }

    fun setLayers(layers: List<SceneNode>) {
        layersById.clear()
        // A duplicate node id replaces the earlier layer.
        layers.forEach { layersById[it.nodeId] = it }
        // Only setLayers marks the order stale, so a zIndex changed on an existing layer is not
        // re-sorted by itself.
        markDirty()
    }

    fun advanceLayers(dtSeconds: Float) {
        getLayersOrdered().forEach { layer ->
            if (!layer.isUpdatesEnabled) return@forEach
            // A hidden layer still updates unless its opacity is also zero or below.
            if (!layer.isVisible && layer.opacity <= 0f) return@forEach
            layer.sceneGraph.update(dtSeconds = dtSeconds)
        }
    }

    private class LayerComparator : Comparator<SceneNode> {
        override fun compare(first: SceneNode, second: SceneNode): Int {
            return compareValues(first.zIndex, second.zIndex)
        }
    }

    private class LayerIdComparator(private val primary: Comparator<SceneNode>) : Comparator<SceneNode> {
        override fun compare(first: SceneNode, second: SceneNode): Int {
            val compare = primary.compare(first, second)
            if (compare != 0) return compare
            return compareValues(first.nodeId, second.nodeId)
        }
    }

}
