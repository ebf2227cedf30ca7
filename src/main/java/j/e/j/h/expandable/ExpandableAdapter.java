/*
 * Base RecyclerView adapter that presents groups and their children as one flat list.
 * ExpandableGroups maps flat positions to group and child positions, and subclasses create and
 * bind the two row kinds. Group rows get this adapter as their click listener, so a click runs
 * toggleGroup in the controller. The controller updates the expanded flags and calls back into the
 * range methods here to notify RecyclerView. The adapter and the controller share the
 * ExpandableGroups created in the constructor.
 */
package j.e.j.h.expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.group.ExpandableGroup;
import app.list.group.ExpandableGroups;
import app.list.group.ExpandableListPosition;
import app.list.holder.ClickableViewHolder;
import app.list.holder.SimpleViewHolder;
import app.list.listener.ItemClickListener;
import app.list.listener.ItemRangeListener;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class ExpandableAdapter<GVH extends ClickableViewHolder, CVH extends SimpleViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemRangeListener, ItemClickListener {
    public final ExpandCollapseController controller;
    /**
     * The controller keeps the instance created in the constructor, so assigning a new one here
     * leaves toggles acting on the old groups.
     */
    public ExpandableGroups expandableList;

    public ExpandableAdapter(List<? extends ExpandableGroup<?>> list, boolean expandedByDefault) {
        ExpandableGroups groups = expandableList = new ExpandableGroups(list, expandedByDefault);
        controller = new ExpandCollapseController(groups, this);
    }

    @Override
    public void onItemRangeInserted(int startPosition, int itemCount) {
        // Called when a group collapses. It refreshes the header row just before the range and
        // then removes the child rows; a group with no children only refreshes its header.
        notifyItemChanged(startPosition - 1);
        if (itemCount > 0) {
            notifyItemRangeRemoved(startPosition, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(int startPosition, int itemCount) {
        // Called when a group expands. It refreshes the header and then inserts the child rows
        // that were hidden.
        notifyItemChanged(startPosition - 1);
        if (itemCount > 0) {
            notifyItemRangeInserted(startPosition, itemCount);
        }
    }

    @Override
    public int getItemCount() {
        ExpandableGroups expandableList = this.expandableList;
        int size = expandableList.groups.size();
        int count = 0;
        // The total is the sum of getFlatCount over all groups.
        for (int groupIndex = 0; groupIndex < size; groupIndex++) {
            count += expandableList.getFlatCount(groupIndex);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return this.expandableList.getListPosition(position).type;
    }

    @Override
    public boolean onItemClick(int flatPos) {
        // Returns whether the clicked group was expanded before the toggle.
        return this.controller.toggleGroup(flatPos);
    }

    public final boolean isGroupExpanded(ExpandableGroup<?> expandableGroup) {
        ExpandCollapseController expandCollapseController = this.controller;
        // indexOf returns -1 for a group that is not in the list, and indexing the array with -1
        // throws ArrayIndexOutOfBoundsException.
        int indexOf = CollectionsKt.indexOf(expandCollapseController.expandableList.groups, expandableGroup);
        return expandCollapseController.expandableList.expanded[indexOf];
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ExpandableListPosition listPosition = this.expandableList.getListPosition(position);
        ExpandableGroup<?> groupAt = this.expandableList.getGroupAt(listPosition);
        int type = listPosition.type;
        // View type 1 is a child row, 2 is a group row
        if (type == 1) {
            // The cast is unchecked, so onCreateChildViewHolder must return a CVH or binding
            // throws ClassCastException.
            onBindChildViewHolder((CVH) holder, position, groupAt, listPosition.childPos);
        } else if (type == 2) {
            onBindGroupViewHolder((GVH) holder, position, groupAt);
            // The header is rebound through notifyItemChanged after every toggle, so this call
            // always reflects the new state.
            if (isGroupExpanded(groupAt)) {
                ((ClickableViewHolder) holder).onUnbind();
            } else {
                ((ClickableViewHolder) holder).onBind();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder onCreateChildViewHolder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == 1) {
            onCreateChildViewHolder = onCreateChildViewHolder(parent, viewType);
        } else if (viewType == 2) {
            RecyclerView.ViewHolder groupViewHolder = onCreateGroupViewHolder(parent, viewType);
            // Group holders must be ClickableViewHolder instances; setting this adapter as their
            // listener is what makes a click on a group row expand or collapse it.
            ClickableViewHolder clickableViewHolder = (ClickableViewHolder) groupViewHolder;
            if (clickableViewHolder != null) {
                clickableViewHolder.listener = this;
            }
            return groupViewHolder;
        } else {
            // Only view types 1 (child) and 2 (group) are accepted.
            throw new IllegalArgumentException("viewType is not valid");
        }
        return onCreateChildViewHolder;
    }

    /**
     * Toggles the given group and returns whether it was expanded before.
     */
    public final boolean isExpandedPosition(ExpandableGroup<?> expandableGroup) {
        ExpandCollapseController expandCollapseController = this.controller;
        ExpandableGroups expandableGroups = expandCollapseController.expandableList;
        int indexOf = CollectionsKt.indexOf(expandableGroups.groups, expandableGroup);
        // The header's flat position is the sum of the flat counts of all earlier groups; at index
        // 2, after groups counting 3 and 1, it is 4.
        int flatPosition = 0;
        for (int groupIndex = 0; groupIndex < indexOf; groupIndex++) {
            flatPosition += expandableGroups.getFlatCount(groupIndex);
        }
        return expandCollapseController.toggleGroup(flatPosition);
    }

    public abstract void onBindChildViewHolder(CVH childViewHolder, int flatPos, ExpandableGroup<?> group, int childPos);

    public abstract void onBindGroupViewHolder(GVH groupViewHolder, int flatPos, ExpandableGroup<?> group);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);
}
