/*
 * Orders MerchantTag objects by name, ignoring case. The fragment given to the constructor is not
 * stored, and arguments that are not MerchantTag instances throw ClassCastException.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.activities.fragment.BillPayCommonPayeesFragment;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;

import java.util.Comparator;

public class MerchantTagComparator implements Comparator<Object> {
    public MerchantTagComparator(BillPayCommonPayeesFragment fragment) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        return ((MerchantTag) o1).getName().compareToIgnoreCase(((MerchantTag) o2).getName());
    }
}
