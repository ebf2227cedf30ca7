/*
 * Wraps one intra-FI recipient as a TransferRow, taking either of two data shapes: the epoxy
 * response when AppUtils.isCbsEnabled() is true at construction, otherwise the data container.
 * That flag is read once into useEpoxyApis and decides which field the constructor casts and fills
 * and which field getId, getBackingObject, equals and hashCode read; the other field stays null.
 * Selection is a plain flag, while isSelectable reports the highlighted flag that setExpanded
 * sets.
 */
package app.transfer.recipients;

import android.content.Context;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.EpoxyIntraFIRecipientResponse;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsUtils;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.TransferDisplayHelper;

import kotlin.jvm.internal.Intrinsics;

public final class IntraFIRecipientItem implements TransferRow {
    public String accountType;
    public IntraFIRecipientDataContainer dataContainer;
    public EpoxyIntraFIRecipientResponse epoxyResponse;
    public String displayName;
    public boolean highlighted;
    public boolean selected;

    /**
     * Field initializers run before the constructor body, so the constructor already sees this
     * value.
     */
    public boolean useEpoxyApis = AppUtils.isCbsEnabled();

    public IntraFIRecipientItem(BaseDataContainer item) {
        if (useEpoxyApis) {
            // A non-null item of the other type throws ClassCastException here; a null item passes
            // the cast and leaves the account type null.
            epoxyResponse = (EpoxyIntraFIRecipientResponse) item;
            displayName = IntraFIRecipientsUtils.INSTANCE.getIntraFIRecipientName(epoxyResponse);
            EpoxyIntraFIRecipientResponse epoxyIntraFIRecipientResponse = epoxyResponse;
            if (epoxyIntraFIRecipientResponse != null) {
                accountType = epoxyIntraFIRecipientResponse.getAccountType();
                // Returning here keeps the data-container branch from running in epoxy mode.
                return;
            }
            return;
        }
        dataContainer = (IntraFIRecipientDataContainer) item;
        displayName = IntraFIRecipientsUtils.INSTANCE.getIntraFIRecipientName(dataContainer);
        IntraFIRecipientDataContainer intraFIRecipientDataContainer = dataContainer;
        if (intraFIRecipientDataContainer != null) {
            accountType = intraFIRecipientDataContainer.getAccountType();
        }
    }

    @Override
    public TransferDisplayHelper.StringPair getAmountDisplay(Context context) {
        // Recipients carry no amount, so both parts of the pair are null.
        return new TransferDisplayHelper.StringPair(null, null);
    }

    @Override
    public Object getBackingObject() {
        return useEpoxyApis ? epoxyResponse : dataContainer;
    }

    @Override
    public String getSubtitle() {
        // The account type read at construction, or null when no item was given.
        return accountType;
    }

    @Override
    public boolean isSelectable() {
        // Driven by setExpanded, not by the selected flag.
        return highlighted;
    }

    // Two items are equal when they are of the same class and share the same recipient id
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // An exact class match is required.
        if (other == null || !Intrinsics.areEqual(IntraFIRecipientItem.class, other.getClass())) {
            return false;
        }
        IntraFIRecipientItem intraFIRecipientItem = (IntraFIRecipientItem) other;
        if (useEpoxyApis) {
            EpoxyIntraFIRecipientResponse epoxyIntraFIRecipientResponse = epoxyResponse;
            String id = (epoxyIntraFIRecipientResponse != null ? epoxyIntraFIRecipientResponse.getId() : null);
            // This item's id comes from its own mode, while the other's comes from its getId. Two
            // items whose ids are both null count as equal.
            return Intrinsics.areEqual(id, intraFIRecipientItem.getId());
        }
        IntraFIRecipientDataContainer intraFIRecipientDataContainer = dataContainer;
        String id = intraFIRecipientDataContainer != null ? intraFIRecipientDataContainer.getId() : null;
        // Same comparison for the data-container mode.
        return Intrinsics.areEqual(id, intraFIRecipientItem.getId());
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selectedState) {
        selected = selectedState;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getId() {
        // Null whenever the backing object for the current mode is missing.
        if (useEpoxyApis) {
            EpoxyIntraFIRecipientResponse epoxyIntraFIRecipientResponse = epoxyResponse;
            if (epoxyIntraFIRecipientResponse != null) {
                return epoxyIntraFIRecipientResponse.getId();
            }
            return null;
        }
        IntraFIRecipientDataContainer intraFIRecipientDataContainer = dataContainer;
        if (intraFIRecipientDataContainer != null) {
            return intraFIRecipientDataContainer.getId();
        }
        return null;
    }

    @Override
    public String getCategory() {
        // Every recipient row reports the same category.
        return "RECIPIENT";
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Expanding a row is what makes it selectable.
        highlighted = expanded;
    }

    /**
     * Hashes the recipient id that the equals method compares.
     */
    @Override
    public int hashCode() {
        // A missing backing object or null id hashes to 0, matching equals, which treats null ids
        // as equal.
        if (useEpoxyApis) {
            EpoxyIntraFIRecipientResponse epoxyIntraFIRecipientResponse = epoxyResponse;
            if (epoxyIntraFIRecipientResponse != null) {
                String id = epoxyIntraFIRecipientResponse.getId();
                return id != null ? id.hashCode() : 0;
            }
            return 0;
        }
        IntraFIRecipientDataContainer intraFIRecipientDataContainer = dataContainer;
        if (intraFIRecipientDataContainer != null) {
            String id = intraFIRecipientDataContainer.getId();
            return id != null ? id.hashCode() : 0;
        }
        return 0;
    }

    @Override
    public String getAccountTypeName()
    {
        // No account type name is given; the type is exposed through getSubtitle.
        return null;
    }

    /**
     * Every instance reports row type 1.
     */
    @Override
    public int getType() { return 1; }
}
