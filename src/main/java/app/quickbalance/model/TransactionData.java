package app.quickbalance.model;

import com.google.android.gms.wearable.DataMap;

import java.io.Serializable;

/**
 * One transaction of an account as shown by quick balance (app and wear), filled field by field
 * from the quick balance transactions XML; every value is kept as the text received.
 */
public class TransactionData implements Serializable {

    public String id;

    public String number;

    public String description;

    public String transactionDate;

    public String effectiveDate;

    public String amount;

    public String type;

    public String pending;

    public String credit;

    /**
     * Writes the fields into the data map under their own names, for the wearable.
     */
    public void toDataMap(DataMap dataMap) {
        // Keys are the field names. Renaming a field here changes the key the wear side receives.
        dataMap.putString("id", id);
        dataMap.putString("number", number);
        dataMap.putString("description", description);
        dataMap.putString("transactionDate", transactionDate);
        dataMap.putString("effectiveDate", effectiveDate);
        dataMap.putString("amount", amount);
        dataMap.putString("type", type);
        dataMap.putString("pending", pending);
        // Pending and credit go out as text, exactly as received, not as booleans.
        dataMap.putString("credit", credit);
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order; a field that is not set prints as "null".
        return "TransactionData{id=" + id + ", number=" + number + ", description=" + description
                + ", transactionDate=" + transactionDate + ", effectiveDate=" + effectiveDate
                + ", amount=" + amount + ", type=" + type + ", pending=" + pending
                + ", credit=" + credit + "}";
    }
}
