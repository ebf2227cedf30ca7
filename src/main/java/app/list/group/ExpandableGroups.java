/*
 * Maps between flat row indexes and group/child positions in a list of expandable groups. Each
 * group takes one header row, plus one row per item while its flag in expanded is set. Every group
 * starts collapsed, since a new boolean array is all false.
 */
package app.list.group;

import java.util.List;

public final class ExpandableGroups {

    public List <? extends ExpandableGroup <?>> groups;
    public boolean[] expanded;

    public ExpandableGroups(List <? extends ExpandableGroup <?>> groups, boolean expanded) {
        super ();
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public final int getFlatPosition(ExpandableListPosition listPosition) {
        int groupPos = 0;
        int result = 0;
        // Sums the rows of all earlier groups, which gives the flat index of the target's header:
        // if group 0 is expanded with 3 items and group 1 is collapsed, group 2's header is at 4 +
        // 1 = 5.
        if (0 < listPosition.groupPos) {
            do {
                result += this.getFlatCount(groupPos);
                groupPos++;
            } while (groupPos < listPosition.groupPos);
        }
        return result;
    }

    public final ExpandableGroup <?> getGroupAt(ExpandableListPosition listPosition) {
        return this.groups.get(listPosition.groupPos);
    }

    public final ExpandableListPosition getListPosition(int flatPos) {
        int groupPos = 0;
        for (int groupCount = this.groups.size(), i = 0, remaining = flatPos; i < groupCount; i = groupPos) {
            int size = this.getFlatCount(groupPos);
            // With the same groups, flat 2 is child 1 of group 0 (remaining 2 < 4); flat 4 reaches
            // group 1 with remaining 0, which is its header; flat 5 runs past the end and throws.
            if (remaining == 0) {
                return ExpandableListPosition.obtain(2, groupPos, -1, flatPos);
            }
            if (remaining < size) {
                return ExpandableListPosition.obtain(1, groupPos, remaining - 1, flatPos);
            }
            remaining -= size;
            groupPos++;
        }
        throw new RuntimeException("Unknown state");
    }

    // One row for the group header, plus its items while the group is expanded.
    public final int getFlatCount(int groupPos) {
        int flatCount = 1;
        if (this.expanded[groupPos]) {
            flatCount = this.groups.get(groupPos).getItemCount() + flatCount;
        }
        return flatCount;
    }
}
