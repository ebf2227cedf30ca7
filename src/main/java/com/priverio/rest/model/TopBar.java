package com.priverio.rest.model;

import java.io.Serializable;

/** The coloured bar over a receipt's detail: background and text colours (hex, no '#'), text, image. */
public class TopBar implements Serializable {
    /**
     * There are no setters or constructor, so these fields are only filled when the object is
     * deserialized, and each may be null.
     */
    private String color;
    private String textColor;
    private String text;
    private String image;

    public String getColor() {
        return color;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
