package app.list.group;

import java.util.List;

/**
 * Maps flat adapter positions to group and child positions and back. Each group is one header row
 * plus its items while expanded.
 */
public final class ExpandableGroups {

    public List <? extends ExpandableGroup <?>> groups;
    public boolean[] expanded;

    /**
     * Every group starts collapsed, because a new boolean array is all false.
     */
    public ExpandableGroups(List <? extends ExpandableGroup <?>> groups, boolean expanded) {
        super ();
        this.groups = groups;
        boolean[] p2 = new boolean[groups.size()];
        this.expanded = p2;
    }

    /**
     * Flat index of a group's header is the sum of the earlier groups' flat counts. For example, a
     * collapsed group followed by an expanded group with 3 items puts group 2 at 5.
     */
    public final int getFlatPosition(ExpandableListPosition listPosition) {
        int n = 0;
        int result = 0;
        if (0 < listPosition.groupPos) {
            do {
                int n2 = n + 1;
                result += this.getFlatCount(n);
                n = n2;
            } while (n < listPosition.groupPos);
        }
        return result;
    }

    public final ExpandableGroup <?> getGroupAt(ExpandableListPosition listPosition) {
        return this.groups.get(listPosition.groupPos);
    }

    /**
     * Returns type 2 with child -1 for a header, or type 1 with the child index for an item.
     * Throws when flatPos is past the last row.
     */
    public final ExpandableListPosition getListPosition(int flatPos) {
        int n = 0;
        int n2;
        for (int n3 = this.groups.size(), i = 0, n4 = flatPos; i < n3; i = n, flatPos = n2) {
            int n5 = n + 1;
            int size = this.getFlatCount(n);
            if (n4 == 0) {
                return ExpandableListPosition.obtain(2, n, -1, flatPos);
            }
            if (n4 < size) {
                return ExpandableListPosition.obtain(1, n, n4 - 1, flatPos);
            }
            n2 = flatPos;
            n4 -= size;
            n = n5;
        }
        throw new RuntimeException("Unknown state");
    }

    // One row for the group header, plus its items while the group is expanded.
    public final int getFlatCount(int n) {
        int n2 = 1;
        int n3 = 1;
        if (this.expanded[n]) {
            n3 = this.groups.get(n).getItemCount() + n3;
            n2 = n3;
        }
        return n2;
    }
}
