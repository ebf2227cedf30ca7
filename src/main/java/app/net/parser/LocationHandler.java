/*
 * Deserializes a location response into a LocationDataContainer and also keeps it in the public
 * location field, which stays null until parse runs and then holds the latest result.
 */
package app.net.parser;

import app.net.response.HttpResponse;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;

public class LocationHandler extends XmlResponseParser {

  public LocationDataContainer location;

  public LocationHandler() {
  }

  @Override
  public BaseDataContainer parse(HttpResponse response) throws Exception {

    location = serializer.read(LocationDataContainer.class, new String(response.body));
    return location;
  }


}
