/*
 * Orders P2PContactEntry objects through their own compareTo, returning 0 at once for the same
 * reference.
 */
package app.p2p;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;

import java.util.Comparator;

public class P2PContactEntryComparator implements Comparator<Object> {
	@Override
	public int compare(Object lhs, Object rhs) {
		if(lhs == rhs) return 0;
		return ((P2PContactEntry)lhs).compareTo((P2PContactEntry)rhs);
	}

}
