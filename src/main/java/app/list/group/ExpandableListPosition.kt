/*
 * Holds a position in an expandable list as group, child, flat-list index and type, with value
 * equality over those four fields. Instances come only from obtain. It reuses a pooled object when
 * one is available and otherwise allocates a new one, then fills in all four fields.
 */
package app.list.group

class ExpandableListPosition {
    /**
     * Private so callers must go through obtain.
     */
    private constructor() {}

    @JvmField var groupPos: Int = 0
    @JvmField var childPos: Int = 0
    @JvmField var flatListPos: Int = 0
    @JvmField var type: Int = 0

    override fun toString(): String {
        return ("ExpandableListPosition{"
                + "groupPos=" + groupPos
                + ", childPos=" + childPos
                + ", flatListPos=" + flatListPos
                + ", type=" + type
                + '}')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so only another ExpandableListPosition can be equal.
        if (other == null || other.javaClass != ExpandableListPosition::class.java)
            return false

        val that = other as ExpandableListPosition?

        if (!(groupPos == that!!.groupPos)) return false
        if (!(childPos == that.childPos)) return false
        return flatListPos == that.flatListPos && type == that.type
    }

    override fun hashCode(): Int {
        // A 31-multiplier fold in field order; groupPos 1, childPos 2, flatListPos 3, type 0 gives
        // ((1·31+2)·31+3)·31 = 31806.
        var result = groupPos
        result = 31 * result + childPos
        result = 31 * result + flatListPos
        result = 31 * result + type
        return result
    }

    companion object {
        // Recycled instances handed out again by obtain()
        val sPool = ArrayList<ExpandableListPosition>(5)

        @JvmStatic fun obtain(
            type: Int,
            groupPosition: Int,
            childPosition: Int,
            flatListPosition: Int
        ): ExpandableListPosition {
            var elp: ExpandableListPosition
            // Only the pool access is locked; the taken instance is filled in after the lock is
            // released.
            synchronized(sPool) {
                if (sPool.isEmpty()) {
                    elp = ExpandableListPosition()
                } else {
                    // Takes from the front of the pool and zeroes its fields before reuse.
                    elp = sPool.removeAt(0)
                    elp.groupPos = 0
                    elp.childPos = 0
                    elp.flatListPos = 0
                    elp.type = 0
                }
            }

            elp.type = type
            elp.groupPos = groupPosition
            elp.childPos = childPosition
            elp.flatListPos = flatListPosition

            return elp
        }

        val EMPTY: ExpandableListPosition? = null
    }
}
