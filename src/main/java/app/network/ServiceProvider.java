/*
 * Supplies the BankingApi that ContextCommand obtains through Hilt's EntryPoints lookup.
 */
package app.network;

import app.network2.BankingApi;

public interface ServiceProvider {
    BankingApi getDataSource();
}
