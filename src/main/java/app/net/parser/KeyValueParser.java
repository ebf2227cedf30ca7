package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * Key value pair parser.
 */
public abstract class KeyValueParser extends XmlResponseParser {

    /**
     * Entries persist across calls; a repeated key keeps the last value seen.
     */
    public final Map<String, String> values = new HashMap<String, String>();

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // Pairs must be separated by a comma and a space. For example, a="x", b=y gives a→x and
        // b→y.
        String[] keyValueSet = new String(response.body).split(", ");

        for (String keyValue : keyValueSet) {
            // The limit of 2 keeps any further '=' characters inside the value.
            String[] pair = keyValue.split("=", 2);
            // A key without a value maps to ""; surrounding quotes are stripped from values
            values.put(pair[0], pair.length == 1 ? "" : pair[1].replaceAll("^\"|\"$", "").trim());
        }

        return null;
    }
}
