/*
 * A placeholder row in the RECIPIENT category with fixed type 93 and no name, amount, id or
 * backing object. All instances are interchangeable: they compare equal and share the class hash,
 * so a hash set keeps at most one of them. Selection and expansion calls are ignored.
 */
package app.transfer.recipients;

import android.content.Context;

import app.banking.helpers2.TransferDisplayHelper.StringPair;

public class DefaultRecipientRow implements TransferRow {

    /**
     * Distinct from the other row types shown here: 0, 90, 91, 92 and 94.
     */
    private static final int TYPE = 93;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DefaultRecipientRow.class != obj.getClass()) {
            return false;
        }

        // Every instance is equal to every other, which matches the class-based hashCode.
        return true;
    }

    @Override
    public int hashCode() {
        // Hashing the class object gives every instance the same hash, as equals requires.
        return DefaultRecipientRow.class.hashCode();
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
