/*
 * A final row in the RECIPIENT category that carries no name, amount, id or backing object and
 * reports fixed type 90. Every instance equals every other and all share the class hash, so any
 * instance stands for all. It is never selectable and ignores selection and expansion calls.
 */
package app.transfer.recipients;

import android.content.Context;

import app.banking.helpers2.TransferDisplayHelper.StringPair;

public final class EmptyRecipientRow implements TransferRow {

    private static final int TYPE = 90;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        // Any other class fails here; past this check nothing is compared, because the row has no
        // fields.
        if (obj == null ||
                EmptyRecipientRow.class != obj.getClass()) {
            return false;
        }

        return true;
    }

    @Override
    public StringPair getAmountDisplay(final Context context) {
        return null;
    }

    @Override
    public Object getBackingObject() {
        return null;
    }

    @Override
    public String getCategory() {
        return "RECIPIENT";
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getAccountTypeName() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public int hashCode() {
        return EmptyRecipientRow.class.hashCode();
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void setExpanded(final boolean expanded) {
        // no-op
    }

    @Override
    public void setSelected(final boolean selected) {
        // no-op
    }
}
