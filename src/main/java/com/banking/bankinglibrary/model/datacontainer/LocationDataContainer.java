package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.location.Location;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Branch and ATM locations found around a search point.
 */
@Root(name = "locations", strict = false)
public class LocationDataContainer extends BaseDataContainer {

    /**
     * The coordinate is kept as the text the server sent; it is not converted to a number here.
     */
    @Element(name = "startLatitude", required = false)
    private String mStartLatitude;

    @Element(name = "startLongitude", required = false)
    private String mStartLongitude;

    @ElementList(inline = true, entry = "location", required = false)
    private List<Location> mList = new ArrayList<>();

    public List<Location> getList() {
        return mList;
    }

    /**
     * Replaces the list, e.g. with ATM and branch entries at one place merged.
     */
    public void setListLocationList(ArrayList<Location> list) {
        // The given list itself is stored, so later changes to it show through getList.
        mList = list;
    }

    public String getStartLatitude() {
        return mStartLatitude;
    }

    public String getStartLongitude() {
        return mStartLongitude;
    }
}
