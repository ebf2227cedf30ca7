/*
 * Reads purchase rewards state: whether the feature is active for the user, and how many offers
 * the session holds across all accounts.
 */
package app.banking.helpers2;

import com.banking.bankinglibrary.model.JSON.userConfiguration.PurchaseRewardsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.PRUserOffersDataContainer;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;

import java.util.List;

import app.session.AppSession;
import app.sso.BankingUtils;

public class RewardsUtils {

    public static boolean enabledFlag = true;

    public static boolean hasActivePurchaseRewards() {
        PurchaseRewardsConfiguration config = BankingUtils.getUserConfiguration(PurchaseRewardsConfiguration.class);
        // Both the user configuration flag and the "hasActivePR" preference must be true.
        return config.isEnabled() && PreferenceUtils.getBoolean("hasActivePR");
    }

    public static int getOfferCount() {
        // The container is looked up in the session by its class name; with no container or no
        // list the count is 0.
        PRUserOffersDataContainer container =
            (PRUserOffersDataContainer) AppSession.getInstance().dataContainers.get(PRUserOffersDataContainer.class.getName());
        int result = 0;
        if(container != null) {
            List<AccountOfferRedemption> accountOffers = container.getList();
            if(accountOffers != null) {
                for(AccountOfferRedemption rd : accountOffers) {
                    // Counts offers, not accounts: two accounts with 3 and 2 offers give 5.
                    result += rd.getOfferList().size();
                }
            }
        }
        return result;
    }
}
