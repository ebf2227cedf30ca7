/*
 * Saves the raw response body as text under the unSecuredPreferenceFile key of the unsecured
 * shared preferences. It then clears the session's FI configuration and returns no data container.
 */
package app.network.response.parsers;

import android.content.SharedPreferences;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import app.banking.helpers2.AppConfig;
import app.net.response.HttpResponse;
import app.session.AppSession;

public class UnsecuredPreferenceParser extends ErrorResponseParser {

	@Override
	public BaseDataContainer parse(HttpResponse response) throws Exception {
		String unSecuredPreferenceFile = new String(response.body);
		synchronized (AppConfig.class) {
			AppConfig.unsecuredPrefs.sharedPreferences.getAll();
			SharedPreferences.Editor editor = AppConfig.unsecuredPrefs.sharedPreferences.edit();
			editor.putString("unSecuredPreferenceFile", unSecuredPreferenceFile);
			// commit writes synchronously while the AppConfig lock is held, so the text is
			// persisted before the configuration is cleared.
			editor.commit();
		}

		AppSession dataStore = AppSession.getInstance();
		dataStore.setFiConfiguration(null);
		return null;
	}
}
