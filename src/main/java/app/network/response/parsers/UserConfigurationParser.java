/*
 * Decodes the user configuration with Gson and PostConversionAdapterFactory. It then stores one
 * navigation section as encrypted JSON in the secure configuration preferences, under the hashed
 * user name. AppUtils.isUiRefreshEnabled picks the section: NavigationUIRefresh when it returns
 * true, NavigationConfiguration otherwise. The decoded container is returned in both cases,
 * whether or not anything was stored.
 */
package app.network.response.parsers;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationUIRefresh;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.google.gson.GsonBuilder;

import app.banking.helpers2.AppConfig;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CryptoUtil;
import app.banking.helpers2.PreferenceUtils;
import app.net.response.HttpResponse;
import app.session.AppSession;

public class UserConfigurationParser extends ErrorResponseParser {

	@Override
	public BaseDataContainer parse(HttpResponse response) throws Exception {
		final GsonBuilder gson = new GsonBuilder();
		// The factory is registered before create, so it takes part in decoding the configuration.
		gson.registerTypeAdapterFactory(new PostConversionAdapterFactory());

		BaseDataContainer dc = null;
		String data = new String(response.body);
		UserConfigurationDataContainer userConfigDataContainer = gson.create().fromJson(data,
		    UserConfigurationDataContainer.class);

		if (AppUtils.isUiRefreshEnabled()) {
			// The decoded container must not be null here; an empty body makes Gson return null
			// and this call fail.
			NavigationUIRefresh navigationUIRefresh = userConfigDataContainer.getNavigationUIRefresh();

			// Stored encrypted under the user-specific key, only when such a key exists
			synchronized (AppConfig.class) {
				String userKey = PreferenceUtils.getHashedUsername();
				// With no hashed user name, nothing is saved, but the configuration is still
				// returned.
				if (!TextUtils.isEmpty(userKey)) {
					String json = new GsonBuilder().create().toJson(navigationUIRefresh, NavigationUIRefresh.class);
					AppConfig.secureConfigPrefs.putString(userKey, CryptoUtil.encrypt(json, AppSession.getInstance().userId));
				}
			}
		}
		else {
			// The storage steps match the branch above, so both sections use the same preference
			// key and a later save replaces an earlier one.
			NavigationConfiguration navigationConfiguration = userConfigDataContainer.getNavigationConfiguration();

			synchronized (AppConfig.class) {
				String userKey = PreferenceUtils.getHashedUsername();
				if (!TextUtils.isEmpty(userKey)) {
					String json = new GsonBuilder().create().toJson(navigationConfiguration, NavigationConfiguration.class);
					AppConfig.secureConfigPrefs.putString(userKey, CryptoUtil.encrypt(json, AppSession.getInstance().userId));
				}
			}
		}

		dc = userConfigDataContainer;
		return dc;
	}
}
