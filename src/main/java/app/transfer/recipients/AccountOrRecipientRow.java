/*
 * A non-selectable list row that carries only a label and one of two type codes, 91 or 92, from
 * which it derives the category ACCOUNT or RECIPIENT. It has no amount, id, subtitle or backing
 * object, and its selection and expansion setters do nothing. Two rows are equal when both type
 * and label match.
 */
package app.transfer.recipients;

import android.content.Context;

import app.banking.helpers2.TransferDisplayHelper.StringPair;

public class AccountOrRecipientRow implements TransferRow {
    public final int rowType;
    public final String label;

    /**
     * Any type other than 91 is stored as 92, so new AccountOrRecipientRow("x", 5) gets type 92
     * and category RECIPIENT.
     */
    public AccountOrRecipientRow(final String label, final int rowType) {
        this.label = label;

        // can only be account or recipient row
        if (91 == rowType) {
            this.rowType = rowType;
        } else {
            this.rowType = 92;
        }
    }

    @Override
    public boolean equals(final Object that) {
        if (this == that) return true;
        if (that == null || AccountOrRecipientRow.class != that.getClass()) return false;
        final AccountOrRecipientRow row = (AccountOrRecipientRow) that;
        return (rowType == row.rowType) && (label != null ? label.equals(row.label) :
                row.label == null);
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
        return 91 == rowType ? "ACCOUNT" : "RECIPIENT";
    }

    @Override
    public String getDisplayName() {
        return label;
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
        return rowType;
    }

    @Override
    public int hashCode() {
        // Combines the label hash (0 for a null label) with the type, using the same two fields
        // equals compares, so equal rows hash alike.
        final int result = label != null ? label.hashCode() : 0;
        return 31 * result + rowType;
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
