package layout.tree

/**
 * Every node takes three longs: left/top packed into one word, right/bottom packed into the next,
 * and a meta word holding the id (bits 0-25), the parent id (bits 26-51), the offset to the last
 * added child (bits 52-60), an updated flag (bit 61), focusable (bit 62) and gesturable (bit 63).
 */
class PackedNodeTree {

    /**
     * Both arrays start at 64 nodes and always grow together. spare is scratch space for compact
     * and the stack for offsetChildren. count is in longs, not nodes.
     */
    var data: LongArray = LongArray(192)
    var spare: LongArray = LongArray(192)
    var count: Int = 0

    fun resetFlags() {
        var i = 0
        val size = data.size - 2
        while (i < size && i < count) {
            // Only bit 61 is cleared. The removal marker already has bit 61 clear, so it survives
            // unchanged.
            data[i + 2] = data[i + 2] and 0x2000000000000000L.inv()
            i += 3
        }
    }

    fun compact() {
        var i = 0
        var j = 0
        val end = data.size - 2
        val newEnd = spare.size - 2
        while (i < end && j < newEnd && i < count) {
            val flags = data[i + 2]
            // Removed nodes carry this marker in their meta word.
            if (flags == 0x1FFFFFFFFFFFFFFFL) {
                i += 3
                continue
            }

            spare[j] = data[i]
            spare[j + 1] = data[i + 1]
            spare[j + 2] = flags

            j += 3
            i += 3
        }

        count = j

        val current = data
        data = spare
        spare = current
    }

    fun getNodeCount(): Int = count / 3

    /**
     * Add a node to the layout.
     *
     * @param value id of the node
     * @param l left of the node
     * @param t top of the node
     * @param r right of the node
     * @param b bottom of the node
     * @param parentId of the node, -1 if node is the root.
     */
    fun addNode(value: Int, l: Int, t: Int, r: Int, b: Int, parentId: Int, focusable: Boolean, gesturable: Boolean) {
        // count advances before the capacity check, so data grows once it would be exactly full.
        // With 192 longs, the 64th node (base 189) doubles the array to 384.
        val base = count
        count += 3

        if (data.size <= count) grow(data.size, base, data)
        // Only the low 26 bits are kept, so -1 for a root is stored as 0x3FFFFFF.
        val relative = parentId and 0x3FFFFFF

        // Left fills the high 32 bits. Top is masked so a negative top cannot overwrite them:
        // l=10, t=-1 gives 0x0000000AFFFFFFFF.
        data[base] = l.toLong() shl 32 and -0x100000000L or (t.toLong() and 0xFFFFFFFF)
        data[base + 1] = r.toLong() shl 32 and -0x100000000L or (b.toLong() and 0xFFFFFFFF)
        data[base + 2] = (if (gesturable) Long.MIN_VALUE else 0L) or
                (if (focusable) 0x4000000000000000L else 0L) or
                // A new node starts marked updated and has a child offset of 0.
                0x2000000000000000L or
                (0L shl 52) or
                (relative.toLong() shl 26) or
                (value and 0x3FFFFFF).toLong()

        if (parentId >= 0) {
            // This finds the nearest earlier node with the parent id and stores this node's
            // distance in longs there, capped at the all-ones 9-bit value. A parent at 0 and a
            // child at 9 store 9.
            var i = base - 3
            while (i >= 0) {
                val word = data[i + 2]
                if ((word.toInt() and 0x3FFFFFF) == relative) {
                    data[i + 2] =
                        (word and (0x1FFL shl 52).inv()) or (minOf(base - i, 0x1FF).toLong() shl 52)
                    break
                }
                i -= 3
            }
        }
    }

    fun markDirty(value: Int) {
        // Ids match on their low 26 bits only, so 0x4000001 finds node 1. Every lookup stops at
        // the first match.
        val relative = value and 0x3FFFFFF
        var i = 0
        val end = data.size - 2
        while (i < end && i < count) {
            val flags = data[i + 2]
            if ((flags.toInt() and 0x3FFFFFF) == relative) {
                data[i + 2] = 0x2000000000000000L or flags
                return
            }
            i += 3
        }
    }

    /**
     * Children of the node are offset by the change of its left/top.
     *
     * @param value The id of the node to update the bounds of.
     * @param l left of the node
     * @param t top of the node
     * @param r right of the node
     * @param b bottom of the node
     * @return true if node was updated, false otherwise
     */
    fun updateBounds(value: Int, l: Int, t: Int, r: Int, b: Int): Boolean {
        val relative = value and 0x3FFFFFF
        var i = 0
        val end = data.size - 2
        while (i < end && i < count) {
            val flags = data[i + 2]

            if ((flags.toInt() and 0x3FFFFFF) == relative) {
                val previous = data[i]
                val cX = (previous shr 32).toInt()
                val cY = previous.toInt()

                data[i] = t.toLong() and 0xFFFFFFFF or (l.toLong() shl 32 and -0x100000000L)
                data[i + 1] = b.toLong() and 0xFFFFFFFF or (r.toLong() shl 32 and -0x100000000L)
                data[i + 2] = 0x2000000000000000L or flags

                // Only a change of left or top shifts descendants; a size change leaves them where
                // they are.
                val dX = l - cX
                val dY = t - cY
                // The meta word passed on keeps the id and child offset, but its parent field is
                // replaced with i + 3, the index where the child scan starts.
                if (dX != 0 || dY != 0) offsetChildren(flags and 0xFFFFFFC000000L.inv() or ((i + 3 and 0x3FFFFFF).toLong() shl 26), dX, dY)
                return true
            }
            i += 3
        }
        return false
    }

    /**
     * @param value The id of the node to remove.
     * @return true if node was removed, false otherwise
     */
    fun removeNode(value: Int): Boolean {
        val relative = value and 0x3FFFFFF
        var i = 0
        val end = data.size - 2
        while (i < end && i < count) {
            if ((data[i + 2].toInt() and 0x3FFFFFF) != relative) {
                i += 3
                continue
            }
            // The slot still counts toward count until compact drops it. Its children are left in
            // place.
            data[i] = -1L
            data[i + 1] = -1L
            data[i + 2] = 0x1FFFFFFFFFFFFFFFL
            return true
        }
        return false
    }

    fun grow(actualSize: Int, currentSize: Int, currentItems: LongArray) {
        val newSize = maxOf(actualSize * 2, currentSize + 3)
        data = currentItems.copyOf(newSize)
        spare = spare.copyOf(newSize)
    }

    /**
     * Move a node.
     *
     * @param value The id of the node to modify.
     * @param l left of the node
     * @param t top of the node
     * @param r right of the node
     * @param b bottom of the node
     * @return true if node was updated, false otherwise
     */
    fun replaceBounds(value: Int, l: Int, t: Int, r: Int, b: Int): Boolean {
        val relative = value and 0x3FFFFFF
        var i = 0
        val end = data.size - 2
        while (i < end && i < count) {
            val flags = data[i + 2]
            if ((flags.toInt() and 0x3FFFFFF) == relative) {
                // Unlike updateBounds, this does not shift children.
                data[i] = l.toLong() shl 32 and -0x100000000L or (t.toLong() and 0xFFFFFFFF)
                data[i + 1] = r.toLong() shl 32 and -0x100000000L or (b.toLong() and 0xFFFFFFFF)
                data[i + 2] = 0x2000000000000000L or flags
                return true
            }
            i += 3
        }
        return false
    }


    /**
     * Update the flags for a node;
     *
     * @param value The node to update the flags of;
     * @param focusable if the node is focusable.
     * @param gesturable if the node is gesturable.
     * @return true if node was updated, false otherwise.
     */
    fun setFlags(value: Int, focusable: Boolean, gesturable: Boolean): Boolean {
        val relative = value and 0x3FFFFFF
        var i = 0
        val end = data.size - 2
        while (i < end && i < count) {
            val w = data[i + 2]
            if ((w.toInt() and 0x3FFFFFF) == relative) {
                // Bits 0-61 are kept and only bits 62 and 63 are replaced. Unlike the bounds
                // setters, this does not mark the node updated.
                data[i + 2] = (if (focusable) 0x4000000000000000L else 0L) or
                        (w and 0x3FFFFFFFFFFFFFFFL) or
                        (if (gesturable) Long.MIN_VALUE else 0L)
                return true
            }
            i += 3
        }
        return false
    }

    /**
     * Update the bounds of all child nodes.
     */
    fun offsetChildren(
        stackMeta: Long,
        deltaX: Int,
        deltaY: Int
    ) {
        val size = this.count

        // spare is used as a stack of meta words: id in bits 0-25, scan start in bits 26-51, child
        // offset in bits 52-60.
        spare[0] = stackMeta

        var count = 1

        while (count > 0) {
            val node = spare[--count]
            val id = node.toInt() and 0x3FFFFFF

            val start = (node shr 26).toInt() and 0x3FFFFFF
            // The scan ends one past the last child: start (parent index + 3) plus the stored
            // offset. A parent at 0 with offset 9 scans up to 12.
            val v = ((node shr 52).toInt() and 0x1FF).let { if (it == 0x1FF) size else it + start }

            if (start < 0) break
            var index = start
            while (index < data.size - 2 && index < v) {
                val word = data[index + 2]
                // Children are recognised by their parent field, checked only between the parent
                // and its last child.
                if (((word shr 26).toInt() and 0x3FFFFFF) == id) {
                    val topLeft = data[index]
                    val bottomRight = data[index + 1]

                    // Each half is shifted as an Int, so overflow in x and y wraps independently.
                    data[index] = (topLeft shr 32).toInt().plus(deltaX).toLong() shl 32 and -0x100000000L or (topLeft.toInt().plus(deltaY).toLong() and 0xFFFFFFFF)
                    data[index + 1] = (bottomRight shr 32).toInt().plus(deltaX).toLong() shl 32 and -0x100000000L or (bottomRight.toInt().plus(deltaY).toLong() and 0xFFFFFFFF)
                    data[index + 2] = 0x2000000000000000L or word

                    val t = (word shr 52).toInt() and 0x1FF
                    // A child that has its own children is pushed so its range is scanned next.
                    if (t > 0) spare[count++] = ((index + 3 and 0x3FFFFFF).toLong() shl 26) or (0xFFFFFFC000000L.inv() and word)
                }
                index += 3
            }
        }
    }

    fun forEachBounds(value: Int, block: (lowX: Int, lowY: Int, highX: Int, highY: Int) -> Unit): Boolean {
        val relative = value and 0x3FFFFFF
        var index = 0
        val end = data.size - 2
        while (index < end && index < count) {
            if ((data[index + 2].toInt() and 0x3FFFFFF) != relative) {
                index += 3
                continue
            }

            val topLeft = data[index]
            val bottomRight = data[index + 1]
            // block runs at most once, for the first node with this id. Top and bottom come back
            // signed.
            block(
                (topLeft shr 32).toInt(),
                topLeft.toInt(),
                (bottomRight shr 32).toInt(),
                bottomRight.toInt()
            )
            return true
        }

        return false
    }

    fun forEachNode(value: Int, block: (topLeft: Long, bottomRight: Long) -> Unit): Boolean {
        val relative = value and 0x3FFFFFF
        var index = 0
        val end = data.size - 2
        while (index < end && index < count) {
            if ((data[index + 2].toInt() and 0x3FFFFFF) != relative) {
                index += 3
                continue
            }

            val topLeft = data[index]
            val bottomRight = data[index + 1]
            // The packed words are passed unchanged, with left and right in the high half and top
            // and bottom in the low half.
            block(topLeft, bottomRight)
            return true
        }

        return false
    }
}
