/*
 * Deserializes an RDC registration response into an RDCRegistrationDataContainer and, when the
 * response carries a session id, saves that id in AppSession.pendingAction.
 */
package app.net.parser;

import android.text.TextUtils;

import app.net.response.HttpResponse;
import app.session.AppSession;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;

public class RdcRegistrationHandler extends XmlResponseParser {
  @Override
  public BaseDataContainer parse(HttpResponse response) throws Exception {
    String str = new String(response.body);

    RDCRegistrationDataContainer data = serializer.read(RDCRegistrationDataContainer.class, str);

    String sessionID = data.getSessionId();
    // A null or empty session id leaves any earlier pendingAction in place.
    if (!TextUtils.isEmpty(sessionID)){
      AppSession.getInstance().pendingAction = sessionID;
    }

    return data;
  }
}
