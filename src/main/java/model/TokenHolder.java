/*
 * Holds one McwError in a public field that the constructor sets and callers may reassign.
 */
package model;

import mcw.transaction.McwError;

public class TokenHolder {

    public McwError token;

    public TokenHolder(McwError sessionToken) {
        this.token = sessionToken;
    }
}
