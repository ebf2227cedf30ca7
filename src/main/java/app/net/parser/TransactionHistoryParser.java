/*
 * Reads a transaction history XML body with the shared serializer. It keeps the result in
 * transactionHistory and returns the same object.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.TransactionHistoryContainer;
import app.net.response.HttpResponse;

/**
 * Parses a transaction history XML response.
 */
public class TransactionHistoryParser extends XmlResponseParser {

    /**
     * The most recently parsed transaction history.
     */
    public TransactionHistoryContainer transactionHistory;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        // If read throws, transactionHistory keeps the previous result. The body is decoded with
        // the platform default charset.
        transactionHistory = serializer.read(
                TransactionHistoryContainer.class, new String(response.body));

        return transactionHistory;
    }
}
