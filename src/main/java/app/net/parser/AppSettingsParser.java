/*
 * Reads the app settings response and copies its FI settings to two places: the shared
 * AppSettingsDataContainer singleton and AppConfig properties. The parsed container stays in the
 * appSettings field while parse itself returns null. AppConfig.flush runs on every successful
 * read, whether or not any property was put.
 */
package app.net.parser;

import app.banking.helpers2.AppConfig;
import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.config.FISettings;

public class AppSettingsParser extends XmlResponseParser {

    public AppSettingsDataContainer appSettings;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        appSettings = serializer.read(AppSettingsDataContainer.class, new String(response.body));
        FISettings fiSettings = appSettings.getFiSettings();
        // Runs before the null check, so a response without FI settings hands null to the
        // singleton.
        AppSettingsDataContainer.getInstance().setFiSettings(fiSettings);
        if (fiSettings != null) {
            String verifySource = fiSettings.getTransferVerifySourceFund();
            // Keys are spelled as written here, not after the getters, e.g.
            // transferVerifySourceFunds and depositSlipEnabled.
            AppConfig.putConfigProperty("transferVerifySourceFunds", verifySource);
            String checkImagingEnabled = fiSettings.getCheckImagingEnabled();
            AppConfig.putConfigProperty("checkImagingEnabled", checkImagingEnabled);
            String checkImagingFormat = fiSettings.getCheckImagingFormat();
            AppConfig.putConfigProperty("checkImagingFormat", checkImagingFormat);
            String checkImagingDaysToExpire = fiSettings.getCheckImagingDaysToExpire();
            AppConfig.putConfigProperty("checkImagingDaysToExpire", checkImagingDaysToExpire);
            String depositSlipEnabled = fiSettings.getDepositSlipImageEnabled();
            AppConfig.putConfigProperty("depositSlipEnabled", depositSlipEnabled);
        }
        // Persist the pending properties and clear them
        AppConfig.flush();
        return null;
    }
}
