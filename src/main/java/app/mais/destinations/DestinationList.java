/*
 * Holds the parsed list of destinations and guards every read and change of that list with one
 * public monitor object. Simple XML fills mDestinations from Destination elements placed directly
 * under a Destinations root; callers then add, look up and remove entries. The three finders scan
 * in list order and return the first match or null. Each also returns null at once when its key is
 * null or empty. removeById drops only the first entry with the given id.
 */
package app.mais.destinations;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Destinations", strict = false)
@Namespace(prefix = "ns1", reference = "http://schema.intuit.com/domain/banking/notification/v2")
public class DestinationList {

    /**
     * Public so a caller can hold the same monitor across several calls and keep them atomic
     * against these methods.
     */
    public final Object lock = new Object();

    /**
     * inline=true means the entries sit directly under the root element with no wrapper element
     * around them.
     */
    @ElementList(name="Destinations", inline = true)
    @Namespace(prefix = "ns1")
    private List<Destination> mDestinations = new ArrayList<>();


    public void add(Destination destination) {
        synchronized (lock) {
            mDestinations.add(destination);
        }
    }

    public void clear() {
        synchronized (lock) {
            mDestinations.clear();
        }
    }

    public Destination findByProtocolAndContactInfo(Destination.DestinationProtocol protocol, String fcm) {
        Destination foundDest = null;
        if(!TextUtils.isEmpty(fcm)) {
            synchronized (lock) {
                Iterator<Destination> destIterator = mDestinations.iterator();
                while (foundDest == null && destIterator.hasNext()) {
                    Destination temp = destIterator.next();
                    // Enum constants are compared with ==, and TextUtils.equals accepts a null
                    // stored contact info without throwing.
                    if ((temp.getProtocol() == protocol) && TextUtils.equals(temp.getContactInfo(), fcm)) {
                        foundDest = temp;
                    }
                }
            }
        }
        return foundDest;
    }
    public Destination findById(String destId) {
        Destination foundDest = null;
        if(!TextUtils.isEmpty(destId)) {
            synchronized (lock) {
                Iterator<Destination> destIterator = mDestinations.iterator();
                while (foundDest == null && destIterator.hasNext()) {
                    Destination temp = destIterator.next();
                    // Uses String.equals on the stored id, so each stored id must be non-null
                    // here; the other finders compare with TextUtils.equals.
                    if (temp.getId().equals(destId)) {
                        foundDest = temp;
                    }
                }
            }
        }
        return foundDest;
    }

    public Destination findByProtocolAndName(Destination.DestinationProtocol protocol, String name) {
        Destination foundDest = null;
        if(!TextUtils.isEmpty(name)) {
            synchronized (lock) {
                Iterator<Destination> destIterator = mDestinations.iterator();
                while (foundDest == null && destIterator.hasNext()) {
                    Destination temp = destIterator.next();
                    if ((temp.getProtocol() == protocol) && TextUtils.equals(temp.getName(), name)) {
                        foundDest = temp;
                    }
                }
            }
        }
        return foundDest;
    }
    /**
     * Unlike the finders, this method does not check for an empty key. An empty destId removes the
     * first entry whose id is still the empty initial value, such as one built by the
     * five-argument Destination constructor, and a null destId matches nothing.
     */
    public void removeById(String destId) {
        synchronized (lock) {
            Iterator<Destination> destIterator = mDestinations.iterator();
            Destination temp = null;
            // removes only the first destination with the given id
            while (temp == null && destIterator.hasNext()) {
                temp = destIterator.next();
                if (temp.getId().equals(destId)) {
                    // Removing through the iterator avoids a ConcurrentModificationException on
                    // the ArrayList during the scan.
                    destIterator.remove();
                } else {
                    // Resetting temp keeps the loop going; only a removal leaves it non-null and
                    // ends the scan.
                    temp = null;
                }
            }
        }
    }

    public int size() {
        synchronized (lock) {
            return mDestinations.size();
        }
    }

    @Override
    public String toString() {
        synchronized (lock) {
            return "Destinations{" +
                    "mDestinations=" + mDestinations.toString() +
                    '}';
        }
    }
}
