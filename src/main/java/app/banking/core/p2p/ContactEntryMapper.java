package app.banking.core.p2p;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;

/**
 * Turns a P2P contact entry into another (e.g. filled in from the device contacts).
 */
public interface ContactEntryMapper {
    /**
     * Gives back the entry to use in place of the one passed in.
     */
    P2PContactEntry map(P2PContactEntry entry);
}
