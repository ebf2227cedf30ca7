/*
 * Holds the merchants returned by the merchant name search, each with an id and a name. Gson fills
 * the private fields, which have getters only.
 */
package com.priverio.rest.model;

import java.util.List;

/** Merchants whose name matches a search. */
public class MerchantsResponse {
    private List<Merchant> merchants;

    public List<Merchant> getMerchants() {
        return merchants;
    }

    public static class Merchant {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
