package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NoteWidget;

import java.util.List;

/**
 * The NoteWidgetAdapter is used to bind a list of NoteWidget data models to
 * the NoteViewHolder.
 */
public final class NoteWidgetAdapter extends RecyclerView.Adapter {

    /**
     * The adapter reads this list directly on every call, so it must not be null and changes to it
     * show only after the adapter is notified.
     */
    public List<NoteWidget> notes;

    /**
     * Initialization constructor
     * @param noteWidgets The notes to display
     */
    public NoteWidgetAdapter(List<NoteWidget> noteWidgets) {
        notes = noteWidgets;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * Utilize the NoteViewHolder to bind data from the list of NoteWidget view models to
     * the views belonging to the NoteViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns a NoteViewHolder.
        NoteViewHolder vH = (NoteViewHolder) holder;
        NoteWidget noteWidget = notes.get(position);

        String title = null;
        String description = null;

        LocalizationLabel titleLabel = noteWidget.getLabel();

        if (titleLabel != null) {

            title = titleLabel.getString();
        }

        // Views are only ever made visible here, never hidden, so a recycled row keeps whatever
        // visibility it had from an earlier note when this one has no title.
        if (!isNullOrBlank(title)) {
            if (vH.titleView != null)
                vH.titleView.setText(title);

            if (vH.titleView != null) {
                vH.titleView.setVisibility(View.VISIBLE);
            }
        } else if (vH.titleView != null) {
            vH.titleView.setText("");
        }

        LocalizationLabel descriptionLabel = noteWidget.getDescription();

        if (descriptionLabel != null) {

            description = descriptionLabel.getString();
        }

        if (!isNullOrBlank(description)) {

            if (vH.descriptionView != null) {
                vH.descriptionView.setText(description);
            }

            if (vH.descriptionView != null) {
                vH.descriptionView.setVisibility(View.VISIBLE);
            }

        }

        // Centering is applied when either text is missing, and it is never switched back off, so
        // a recycled row that was centered stays centered.
        if (isNullOrBlank(title) || isNullOrBlank(description)) {

            if (vH.titleView != null)
                vH.titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            if (vH.descriptionView != null)
                vH.descriptionView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        if (isNullOrBlank(title)
                &&
                isNullOrBlank(description)) {

            // A row with neither title nor description is hidden but still counted in
            // getItemCount; any other row is made visible again on rebind.
            vH.itemView.setVisibility(View.GONE);

        } else {
            vH.itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initialize and obtain a reference to a NoteViewHolder view type that is inflated using a XML
     * layout file.
     * @param parent  The ViewGroup into which the new View will be added after it is bound to
     *                an adapter position.
     * @param viewType The view type of the new View.
     * @return Reference to inflated view type of NoteViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.note_widget_row, parent, false);

        return new NoteViewHolder(view);
    }

    /**
     * True when the text is null, empty or only whitespace.
     */
    private static boolean isNullOrBlank(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Checking both methods also treats non-breaking spaces as blank, which
            // Character.isWhitespace alone does not.
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }

    public static final class NoteViewHolder extends RecyclerView.ViewHolder {

        /**
         * Title view of the row
         */
        public final TextView titleView;

        /**
         * Description view of the row
         */
        public final TextView descriptionView;

        /**
         * Initialization constructor
         * @param itemView The inflated row view
         */
        public NoteViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.note_widget_row_title);
            descriptionView = itemView.findViewById(R.id.note_widget_row_description);
        }
    }
}
