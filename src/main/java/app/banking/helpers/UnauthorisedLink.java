/*
 * Pairs a link with its millisecond timestamp; the deep-link handler reads it to judge recency.
 */
package app.banking.helpers;

public class UnauthorisedLink {
    public final String link;
    public final long timestamp;

    public UnauthorisedLink(String link, long timestamp) {
        this.link = link;
        this.timestamp = timestamp;
    }
}
