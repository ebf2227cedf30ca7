/*
 * Shows a list of OptionRow values as labelled checkboxes in a RecyclerView and keeps each row's
 * checked flag in step with the user's taps. The adapter keeps the caller's list as given, so taps
 * and clearSelections change those same row objects, and getSelectedItems reads the current flags
 * back from them. Each tap is passed to the handler so the host can refresh its menu.
 */
package com.priverio.ui.receipt.controllers.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.ui.R;
import com.priverio.ui.receipt.controllers.filter.models.OptionRow;

import java.util.ArrayList;
import java.util.List;

public class MultipleOptionsAdapter<T> extends RecyclerView.Adapter<MultipleOptionsAdapter<T>.OptionRowViewHolder> {

    /**
     * Stored as passed, not copied, so the checked state lives in these row objects and survives
     * when holders are rebound.
     */
    private List<OptionRow<T>> mOptionRowList;
    private Context mContext;
    private MultiOptionSelectionHandler mMultiOptionSelectionHandler;

    public MultipleOptionsAdapter(Context context, List<OptionRow<T>> optionRows,
            @NonNull final MultiOptionSelectionHandler multiOptionSelectionHandler) {
        mContext = context;
        mOptionRowList = optionRows;
        mMultiOptionSelectionHandler = multiOptionSelectionHandler;
    }

    /**
     * Unchecks every row in the model, then notifies the RecyclerView so the visible checkboxes
     * redraw from the model. Without the notify, rows already on screen would keep their old
     * ticks.
     */
    public void clearSelections() {
        for (int i = 0, size = mOptionRowList.size(); i < size; i++) {
            mOptionRowList.get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mOptionRowList.size();
    }

    /**
     * Returns a new list of the checked rows in display order, or an empty list when nothing is
     * checked.
     */
    public List<OptionRow<T>> getSelectedItems() {
        final List<OptionRow<T>> selectedItems = new ArrayList<>();
        for (int i = 0, size = mOptionRowList.size(); i < size; i++) {
            final OptionRow<T> optionRow = mOptionRowList.get(i);
            if (optionRow.isChecked()) {
                selectedItems.add(optionRow);
            }
        }
        return selectedItems;
    }

    @Override
    public void onBindViewHolder(@NonNull final OptionRowViewHolder holder, final int position) {
        holder.bind(mOptionRowList.get(position));
    }

    @NonNull
    @Override
    @SuppressLint("InflateParams")
    public OptionRowViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
            final int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.sb__view_multi_select_filter_item, null);
        return new OptionRowViewHolder(itemView);
    }

    public final class OptionRowViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mItemContainer;
        private TextView mItemLabel;
        private CheckBox mCheckBox;

        public OptionRowViewHolder(View itemView) {
            super(itemView);
            mItemContainer = itemView.findViewById(R.id.clItemContainer);
            mItemLabel = itemView.findViewById(R.id.tvItemLabel);
            mCheckBox = itemView.findViewById(R.id.cbItemCheckbox);
        }

        /**
         * The checkbox is set from the model on every bind because holders are reused for
         * different rows. The listener sits on the whole container, so a tap anywhere on the row
         * toggles it.
         */
        public void bind(final OptionRow optionRow) {
            mItemLabel.setText(optionRow.getName());
            mCheckBox.setChecked(optionRow.isChecked());
            mItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The checkbox is toggled first and its new state is copied into the row, so
                    // the model matches the view before the handler is notified.
                    mCheckBox.toggle();

                    final boolean checked = mCheckBox.isChecked();
                    optionRow.setChecked(checked);
                    mMultiOptionSelectionHandler.onOptionSelected(optionRow);
                }
            });
        }
    }

}
