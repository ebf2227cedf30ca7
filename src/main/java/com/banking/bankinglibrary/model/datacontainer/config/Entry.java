/*
 * Key/value pair read from an XML "entry" element; both children are required, so parsing fails
 * when either is missing.
 */
package com.banking.bankinglibrary.model.datacontainer.config;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root (name = "entry" , strict = false)
public class Entry {

  @Element (name = "key")
  private String mKey;

  @Element (name = "value")
  private String mValue;

  public Entry() {

  }

  public String getKey() {

    return mKey;
  }

  public String getValue() {

    return mValue;
  }

  public Entry(String key, String value) {

    mKey = key;
    mValue = value;
  }
}
