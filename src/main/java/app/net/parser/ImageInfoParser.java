/*
 * Deserializes the body into an ImageInfoDataContainer held in the public imageInfo field; parse
 * returns null, so the field is the only way to reach the result.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ImageInfoDataContainer;

public class ImageInfoParser extends XmlResponseParser {

    public ImageInfoDataContainer imageInfo;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        imageInfo = serializer.read(ImageInfoDataContainer.class, new String(response.body));
        return null;
    }
}
