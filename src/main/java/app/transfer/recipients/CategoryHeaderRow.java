/*
 * A non-selectable section header row that turns a category key into a localized title once, in
 * the constructor, through string resources. It reports type 94 and has no amount, id or backing
 * object. Equality and hashing both use the title and the category key.
 */
package app.transfer.recipients;

import android.content.Context;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.TransferDisplayHelper.StringPair;

import java.util.Objects;

public class CategoryHeaderRow implements TransferRow {

    public String category;
    public final String displayName;

    public CategoryHeaderRow(final String category) {
        this.category = category;

        int id;
        // category must not be null, since a switch on a null String throws NullPointerException.
        switch (category) {
            // ACCOUNT, like any key not listed here (which leaves id at 0), resolves to the
            // transfer_row_category_error_account text; RECIPIENT and ACCOUNTS have their own
            // resources.
            case "ACCOUNT":
                id = R.string.transfer_row_category_error_account;
                break;

            case "RECIPIENT":
                id = R.string.transfer_row_category_recipient;
                break;

            case "ACCOUNTS":
                id = R.string.transfer_row_category_accounts;
                break;

            default:
                id = 0;
                break;
        }

        displayName = 0 != id ?
                AppUtils.getString(id) :
                AppUtils.getString(R.string.transfer_row_category_error_account);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        // Uses instanceof rather than an exact class check, so a subclass instance with the same
        // title and key counts as equal.
        if (!(o instanceof CategoryHeaderRow)) {
            return false;
        }

        final CategoryHeaderRow that = (CategoryHeaderRow) o;

        return Objects.equals(displayName, that.displayName) && Objects.equals(category, that.category);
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
        return category;
    }

    @Override
    public String getDisplayName() {
        return displayName;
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
        return 94;
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, category);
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
