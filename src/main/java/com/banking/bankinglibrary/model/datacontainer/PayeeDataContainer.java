package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * The user's bill pay payees. The XML list is kept whole (getUnfilteredPayees); getPayeeList
 * gives the payees shown to the user: hidden ones dropped, sorted by display name.
 */
@Root(name = "Success", strict = false)
public class PayeeDataContainer extends BaseDataContainer {

    @ElementList(name = "Payees", required = false)
    private List<Payee> mPayees = new ArrayList<>();

    private List<Payee> mPayeeList = new ArrayList<>();

    /**
     * Rebuilds the display list after parsing.
     */
    @Commit
    private void build() {
        // A new list each time, so running build again never doubles entries.
        mPayeeList = new ArrayList<>();
        // Keeps mPayees non-null, since addPayee and getUnfilteredPayees use it directly.
        if (mPayees == null) {
            mPayees = new ArrayList<>();
        }
        for (Payee payee : mPayees) {
            // Null entries stay in mPayees but never reach the display list.
            if (payee != null && !payee.isHidden()) {
                mPayeeList.add(payee);
            }
        }
        Collections.sort(mPayeeList);
    }

    /**
     * Adds a newly created payee to both lists; the display list stays sorted.
     */
    public void addPayee(Payee payee) {
        if (payee == null) {
            return;
        }
        mPayees.add(payee);
        if (!payee.isHidden()) {
            mPayeeList.add(payee);
            // Re-sorted after each add; a hidden payee leaves the display list as it was.
            Collections.sort(mPayeeList);
        }
    }

    /**
     * The visible payees; the list itself is returned, so changes to it are kept.
     */
    public List<Payee> getPayeeList() {
        return mPayeeList;
    }

    /**
     * Every payee as received, hidden ones included.
     */
    public List<Payee> getUnfilteredPayees() {
        return mPayees;
    }
}
