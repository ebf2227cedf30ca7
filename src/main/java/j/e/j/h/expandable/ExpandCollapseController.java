/*
 * Flips one group's expanded flag in the shared ExpandableGroups and reports the affected range of
 * flat child rows to an ItemRangeListener. The callback names are the reverse of the change:
 * collapsing calls onItemRangeInserted and expanding calls onItemRangeRemoved, and
 * ExpandableAdapter maps each back to the matching RecyclerView notification.
 */
package j.e.j.h.expandable;

import app.list.group.ExpandableGroups;
import app.list.group.ExpandableListPosition;
import app.list.listener.ItemRangeListener;
import kotlin.jvm.internal.Intrinsics;

public final class ExpandCollapseController {
    public final ExpandableGroups expandableList;
    /**
     * May be null, in which case toggling changes only the flag.
     */
    public final ItemRangeListener listener;

    public ExpandCollapseController(ExpandableGroups expandableList, ItemRangeListener listener) {
        Intrinsics.checkNotNullParameter(expandableList, "expandableList");
        this.expandableList = expandableList;
        this.listener = listener;
    }

    /**
     * Expands or collapses the group at the given flat position and returns whether it was expanded before.
     */
    public final boolean toggleGroup(int position) {
        ExpandableListPosition listPosition = this.expandableList.getListPosition(position);
        ExpandableGroups expandableGroups = this.expandableList;
        // The array belongs to ExpandableGroups, so the adapter sees the new state as soon as it
        // is written here.
        boolean[] expanded = expandableGroups.expanded;
        int groupPos = listPosition.groupPos;
        boolean wasExpanded = expanded[groupPos];
        if (wasExpanded) {
            expanded[groupPos] = false;
            ItemRangeListener itemRangeListener = this.listener;
            if (itemRangeListener != null) {
                // The range starts one row after the group header and spans the group's child
                // count; a header at flat position 3 with 4 children gives rows 4 to 7.
                itemRangeListener.onItemRangeInserted(expandableGroups.getFlatPosition(listPosition) + 1, this.expandableList.groups.get(listPosition.groupPos).getItemCount());
            }
        } else {
            expanded[groupPos] = true;
            ItemRangeListener itemRangeListener = this.listener;
            if (itemRangeListener != null) {
                itemRangeListener.onItemRangeRemoved(expandableGroups.getFlatPosition(listPosition) + 1, this.expandableList.groups.get(listPosition.groupPos).getItemCount());
            }
        }
        return wasExpanded;
    }
}
