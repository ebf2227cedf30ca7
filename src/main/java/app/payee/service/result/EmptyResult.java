/*
 * Result posted when a search has nothing to report yet, tagged with status 2.
 */
package app.payee.service.result;

/**
 * No search result yet.
 */
public class EmptyResult extends Result {

    public EmptyResult() {
        super(2);
    }
}
