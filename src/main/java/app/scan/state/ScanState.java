package app.scan.state;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;

import app.session.AppSession;

import java.util.ArrayList;

public class ScanState {
    /**
     * The pageIndex of the image
     */
    public int pageIndex;

    /**
     * The path of a processed image
     */
    public String imagePath;

    /**
     * The rotation of the image, default being 0
     */
    public int rotation;

    /**
     * The scale of the image
     */
    public float scale;

    /**
     * The frame of the image
     */
    public Rect frameRect;

    /**
     * The normalized frame of the image
     */
    public RectF boundsRectF;

    /**
     * The bounds of the image
     */
    public Rect boundsRect;

    /**
     * The normalized crop rect
     */
    public RectF cropRectF;

    /**
     * The crop rect
     */
    public Rect cropRect;

    /**
     * Width of the document in inches; times resolution it gives the widest image kept
     * (8 in at 200 dpi: 1600 px).
     */
    public float width = 8f;

    /**
     * Resolution in dots per inch at which the document image is kept
     */
    public int resolution = 200;

    /**
     * Version of the library that produced the image, sent with it; empty until known
     */
    public String imageVersion;

    /**
     * Warning messages
     */
    public ArrayList<String> warnings;


    public ScanState(){
        warnings = new ArrayList<>();
    }

    /**
     * Scanning library name, cached after the first non-empty lookup.
     */
    public String library;

    /**
     * @return the library used to scan files.
     */
    public String getLibrary() {
        // Resolved lazily: while empty it is reread from the registered RDC container on each
        // call, and stays null or empty if that container is absent.
        if (TextUtils.isEmpty(library)) {
            RDCRegistrationDataContainer container = (RDCRegistrationDataContainer) AppSession.getInstance().dataContainers.get(RDCRegistrationDataContainer.class.getName());
            if (container != null) {
                library = container.getLibrary();
            }

        }
        return library;
    }
}
