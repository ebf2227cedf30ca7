/*
 * Deserializes the intra-FI recipients list and makes sure the session holds an
 * IntraFIRecipientsDataContainer whenever handleResponse returns 2002 or 2008. A success that
 * stored nothing gets an empty list. A failure gets an empty list flagged with setError(true),
 * both from parseError and again after the inherited handling returns 2008.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import app.session.AppSession;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;

public class IntraFIRecipientsHandler extends XmlResponseParser {
  @Override
  public ErrorDataContainer parseError(HttpResponse response) throws Exception {
    // Store an empty recipients list flagged as failed
    AppSession session = AppSession.getInstance();
    IntraFIRecipientsDataContainer recipients = new IntraFIRecipientsDataContainer();
    recipients.setError(true);
    // The container is stored before delegating, so the flagged list is in place even if the
    // inherited parseError throws.
    session.putDataContainer(recipients);

    return super.parseError(response);
  }

  @Override
  public BaseDataContainer parse(HttpResponse response) throws Exception {
    String str = new String(response.body);

    return serializer.read(IntraFIRecipientsDataContainer.class, str);
  }

  @Override
  public int handleResponse(HttpResponse response) throws Exception {
    int responseCode = super.handleResponse(response);

    if (2002 == responseCode) {
      AppSession session = AppSession.getInstance();
      String key = IntraFIRecipientsDataContainer.class.getName();
      BaseDataContainer container = session.dataContainers.get(key);

      // This fills the gap when no container was stored, for example after a success with no body.
      if (container == null)
        session.putDataContainer(new IntraFIRecipientsDataContainer());
    } else if (2008 == responseCode) {
      // Store an empty recipients list flagged as failed
      AppSession session = AppSession.getInstance();
      IntraFIRecipientsDataContainer recipients = new IntraFIRecipientsDataContainer();
      recipients.setError(true);
      session.putDataContainer(recipients);
    }

    return responseCode;
  }
}
