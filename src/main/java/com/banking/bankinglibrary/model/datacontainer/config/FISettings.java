/*
 * Turns the flat list of entry elements into named lookups: each public getter passes a fixed key
 * to getValue, which scans the entries in order. Values come back as raw strings, so turning them
 * into flags or numbers is up to the caller.
 */
package com.banking.bankinglibrary.model.datacontainer.config;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Institution settings as a list of key/value entries; each getter returns the value of its key,
 * or null when the key is absent.
 */
@Root(name = "fiSettings", strict = false)
public class FISettings extends BaseDataContainer {

    @ElementList(inline = true, entry = "entry", required = false)
    private List<Entry> mEntries = new ArrayList<>();

    /**
     * Linear scan that skips null entries. The first entry with a matching key wins, so with
     * entries a=1 and a=2 the lookup for a returns 1. The key is compared with equals and must not
     * be null.
     */
    private String getValue(String key) {
        if (mEntries != null) {
            for (Entry entry : mEntries) {
                if (entry != null && key.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    public String getTransferVerifySourceFund() {
        return getValue("transferVerifySourceFund");
    }

    public String getCheckImagingEnabled() {
        return getValue("checkImagingEnabled");
    }

    public String getCheckImagingFormat() {
        return getValue("checkImagingFormat");
    }

    public String getCheckImagingDaysToExpire() {
        return getValue("checkImagingDaysToExpire");
    }

    public String getDepositSlipImageEnabled() {
        return getValue("depositSlipImageEnabled");
    }

    public String getDisplayRegDD() {
        return getValue("displayRegDD");
    }

    public String getRegDDText() {
        return getValue("regDDText");
    }
}
