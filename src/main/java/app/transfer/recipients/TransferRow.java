/*
 * Contract shared by the transfer rows here. Rows that have no amount, id or backing object answer
 * getAmountDisplay, getId and getBackingObject with null.
 */
package app.transfer.recipients;

import android.content.Context;

import app.banking.helpers2.TransferDisplayHelper.StringPair;

public interface TransferRow {

    StringPair getAmountDisplay(Context context);

    Object getBackingObject();

    String getCategory();

    String getDisplayName();

    String getSubtitle();

    String getAccountTypeName();

    String getId();

    int getType();

    boolean isSelectable();

    boolean isSelected();

    void setExpanded(boolean expanded);

    void setSelected(boolean selected);
}
