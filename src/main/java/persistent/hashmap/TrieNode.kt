package persistent.hashmap

/** Returns a copy of this buffer with [key] and [value] inserted at [keyIndex]. */
internal fun <K, V> Array<Any?>.insertEntryAtIndex(keyIndex: Int, key: K, value: V): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(this.size + 2)
    this.copyInto(newBuffer, endIndex = keyIndex)
    // Shift the tail right by two to open a gap for the pair. For example, with size 4 and
    // keyIndex 2, old slots 2..3 move to 4..5.
    this.copyInto(newBuffer, keyIndex + 2, keyIndex, this.size)
    newBuffer[keyIndex] = key
    newBuffer[keyIndex + 1] = value
    return newBuffer
}

/** Returns a copy of this buffer without the key/value pair at [keyIndex]. */
internal fun Array<Any?>.removeEntryAtIndex(keyIndex: Int): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(this.size - 2)
    this.copyInto(newBuffer, endIndex = keyIndex)
    this.copyInto(newBuffer, keyIndex, keyIndex + 2, this.size)
    return newBuffer
}

/** Returns a copy of this buffer without the node at [nodeIndex]. */
internal fun Array<Any?>.removeNodeAtIndex(nodeIndex: Int): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(this.size - 1)
    this.copyInto(newBuffer, endIndex = nodeIndex)
    this.copyInto(newBuffer, nodeIndex, nodeIndex + 1, this.size)
    return newBuffer
}

/** Drops the key/value pair at [keyIndex] and stores [newNode] in place of the node at [nodeIndex]. */
internal fun Array<Any?>.replaceEntryWithNode(keyIndex: Int, nodeIndex: Int, newNode: TrieNode<*, *>): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(this.size - 1)
    this.copyInto(newBuffer, endIndex = keyIndex)
    // Entries between the dropped pair and nodeIndex move left by two, so keyIndex must be below
    // nodeIndex.
    this.copyInto(newBuffer, keyIndex, keyIndex + 2, nodeIndex)
    // Everything before nodeIndex moved left by two, so newNode lands at nodeIndex - 2. The old
    // element at nodeIndex follows it at nodeIndex - 1, and the buffer shrinks by one overall.
    newBuffer[nodeIndex - 2] = newNode
    this.copyInto(newBuffer, nodeIndex - 1, nodeIndex, this.size)
    return newBuffer
}

/** Drops the node at [nodeIndex] and inserts [key] and [value] at [keyIndex]. */
internal fun <K, V> Array<Any?>.replaceNodeWithEntry(nodeIndex: Int, keyIndex: Int, key: K, value: V): Array<Any?> {
    val newBuffer = this.copyOf(this.size + 1)
    // This must run before the next copy. It moves everything after the node right by one (net +1:
    // node out, pair in) before the node's neighbour slot is overwritten.
    newBuffer.copyInto(newBuffer, nodeIndex + 2, nodeIndex + 1, this.size)
    // Slots keyIndex until nodeIndex shift right by two, covering the old node slot. This needs
    // keyIndex <= nodeIndex.
    newBuffer.copyInto(newBuffer, keyIndex + 2, keyIndex, nodeIndex)
    newBuffer[keyIndex] = key
    newBuffer[keyIndex + 1] = value
    return newBuffer
}

/** Extracts the five bits of [index] that start at [shift]. */
internal fun indexSegment(index: Int, shift: Int): Int = (index shr shift) and 0x1f
