/*
 * Immutable pair of a name and a long timestamp, both set once by the constructor.
 */
package app.banking.helpers2;

public class TimestampedName {

    public final long timestamp;
    public final String name;

    public TimestampedName(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
}
