/*
 * Provides copy-on-write helpers for a trie node buffer in which each key-value entry fills two
 * adjacent slots and child nodes sit after the entries. Every helper builds a new array and leaves
 * the receiver unchanged.
 */
package app.persistent.map

internal fun Array<Any?>.insertEntry(keyIndex: Int, key: Any?, value: Any?): Array<Any?> =
    insertEntryAt(keyIndex, key, value)

internal fun Array<Any?>.removeEntry(keyIndex: Int): Array<Any?> =
    removeEntryAt(keyIndex)

internal fun Array<Any?>.removeNode(nodeIndex: Int): Array<Any?> =
    removeNodeAt(nodeIndex)

internal fun Array<Any?>.replaceEntryWithNode(
    keyIndex: Int,
    nodeIndex: Int,
    newNode: Node<*, *>
): Array<Any?> = replaceEntryWithNodeAt(keyIndex, nodeIndex, newNode)

// Extracts the 5-bit trie index at the given shift.
internal fun indexSegment(index: Int, shift: Int): Int = (index shr shift) and 0x01F

/**
 * Grows the buffer by two, with keyIndex expected at an entry start within 0..size. For example,
 * inserting at 2 into [k0,v0,n] yields [k0,v0,key,value,n].
 */
internal fun <K, V> Array<Any?>.insertEntryAt(keyIndex: Int, key: K, value: V): Array<Any?> {
    val result = arrayOfNulls<Any?>(size + 2)
    this.copyInto(result, endIndex = keyIndex)
    this.copyInto(result, keyIndex + 2, keyIndex, this.size)
    result[keyIndex] = key
    result[keyIndex + 1] = value
    return result
}
internal fun Array<Any?>.removeEntryAt(keyIndex: Int): Array<Any?> {
    val result = arrayOfNulls<Any?>(size - 2)
    this.copyInto(result, endIndex = keyIndex)
    this.copyInto(result, keyIndex, keyIndex + 2, this.size)
    return result
}

internal fun Array<Any?>.removeNodeAt(nodeIndex: Int): Array<Any?> {
    val result = arrayOfNulls<Any?>(size - 1)
    this.copyInto(result, endIndex = nodeIndex)
    this.copyInto(result, nodeIndex, nodeIndex + 1, this.size)
    return result
}

/**
 * Shrinks the buffer by one: the two-slot entry at keyIndex is dropped and newNode lands at
 * nodeIndex - 2, with nodeIndex counted in the old array. For example, [k0,v0,k1,v1,n] with
 * keyIndex 0 and nodeIndex 4 gives [k1,v1,newNode,n].
 */
internal fun Array<Any?>.replaceEntryWithNodeAt(
    keyIndex: Int,
    nodeIndex: Int,
    newNode: Node<*, *>
): Array<Any?> {
    val result = arrayOfNulls<Any?>(size - 1)
    this.copyInto(result, endIndex = keyIndex)
    this.copyInto(result, keyIndex, keyIndex + 2, nodeIndex)
    result[nodeIndex - 2] = newNode
    this.copyInto(result, nodeIndex - 1, nodeIndex, size)
    return result
}
