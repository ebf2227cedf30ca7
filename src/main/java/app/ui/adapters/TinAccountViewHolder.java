/*
 * Holds the name TextView of a TIN account row and passes taps on it to the supplied callback with
 * the holder's adapter position.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TinAccountViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;

    public TinAccountViewHolder(View view, final Function1<? super Integer, Unit> onItemClicked) {
        super(view);

        TextView label = (TextView)view.findViewById(R.id.tin_account_name);
        this.nameView = label;

        label.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The position is read at click time, so it follows any later moves; while the
                // holder is detached or awaiting layout, RecyclerView returns NO_POSITION (-1).
                onItemClicked.invoke(TinAccountViewHolder.this.getAdapterPosition());

            }
        });

    }
}
