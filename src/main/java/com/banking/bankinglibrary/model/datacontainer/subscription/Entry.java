package com.banking.bankinglibrary.model.datacontainer.subscription;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Represents an entry in a key-values map
 */
@Root(name = "entry", strict = false)
@Namespace(reference = "http://schema.intuit.com/fs/common/v2", prefix = "ns2")
@Order(elements = {"key","value"})
public class Entry {

    /**
     * The key
     */
    @Element(name = "key")
    @Namespace(reference = "http://schema.intuit.com/fs/common/v2", prefix = "ns2")
    private String key;

    /**
     * The value
     */
    @Element(name = "value")
    @Namespace(reference = "http://schema.intuit.com/fs/common/v2", prefix = "ns2")
    private String value;

    /**
     * Constructs a new instance of the {@code Entry} class.
     */
    public Entry() {
        // The no-argument constructor lets the XML deserializer create an instance before filling
        // key and value.
        this.key = null;
        this.value = null;
    }

    /**
     * Constructs a new instance of the {@code Entry} class.
     *
     * @param key The entry key
     * @param value The entry value
     */
    public Entry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        // Comparing exact classes instead of using instanceof keeps equals symmetric if a subclass
        // is ever compared with a plain Entry.
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }

        Entry that = (Entry) other;

        // Assumes a non-null key and throws NullPointerException when this key is null; the value
        // may be null, and two null values compare equal.
        return this.key.equals(that.key)
            && (this.value != null ? this.value.equals(that.value) : that.value == null);
    }

    /**
     * Gets the entry key
     *
     * @return The entry key
     */
    public String getKey() {
        return this.key;
    }

    /**
     * Gets the entry value
     *
     * @return The entry value
     */
    public String getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals: key and value are combined here, so a null key throws
        // just as equals does.
        int result = this.key.hashCode();
        result = 31 * result + (this.value != null  ? this.value.hashCode() : 0);

        return result;
    }

    /**
     * Sets the entry key
     *
     * @param key The entry key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets the entry value
     *
     * @param value The entry value
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Entry{"
            + "key='" + this.key + '\''
            + ", value='" + this.value + '\''
            + '}';
    }
}
