/*
 * Holds a status code, a header map and a body, which are set either through setters or by
 * parse(). parse() reads a status line, then header lines up to the first blank line, then treats
 * all remaining lines as the body.
 */
package com.di.httpsim;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents a HTTP response
 */
public class Response {

    private static final String LOG_TAG = "Response";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String TYPE_JSON = "application/json";

    private String mBody;
    private int mStatusCode;
    private Map<String, String> mHeaders;

    /**
     * Starts with status 500, no headers and an empty body, so any part missing from raw keeps its
     * default.
     */
    private void parse(String raw) {
        mBody = "";
        mStatusCode = 500;
        mHeaders = new HashMap<String, String>();

        String[] lines = raw.split("\\r?\\n");

        if(lines != null && lines.length > 0) {
            String statusLine = lines[0];
            if(statusLine != null && !statusLine.equals("")) {
                String[] statusLineValues = statusLine.split(" ");

                try {
                    // Takes the second space-separated token, e.g. "HTTP/1.1 404 Not Found" gives
                    // 404. A missing or non-numeric token keeps 500.
                    mStatusCode = statusLineValues != null && statusLineValues.length > 1 ? Integer.parseInt(statusLineValues[1]) : mStatusCode;
                } catch (NumberFormatException ex) {
                    // unparsable status code: keep the default
                }
            }
        }

        int i = 1;
        while(i < lines.length) {
            String line = lines[i];
            if(line.equals("")) {
                break;
            }
            // Keeps only lines that split into exactly two parts on ':', so "Host: a:8080" is
            // dropped.
            String[] vals = line.split(":");
            if(vals != null && vals.length == 2) {
                mHeaders.put(vals[0].trim() ,vals[1].trim());
            }
            i++;
        }
        i++;

        while(i < lines.length) {
            // Joins body lines with no separator, so line breaks are lost.
            mBody += lines[i];
            i++;
        }

        String contentType = mHeaders.get(CONTENT_TYPE);

        // For JSON, all whitespace is removed, including whitespace inside string values.
        if(contentType != null && contentType.equalsIgnoreCase(TYPE_JSON)) {
            mBody = mBody.replaceAll("\\s+","");
        }
    }

    public String getBody() {
        return mBody;
    }
    public Map<String, String> getHeaders() {
        return mHeaders;
    }
    public int getStatusCode() {
        return mStatusCode;
    }

    public void setBody(String body) {
        mBody = body;
    }
    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }
    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }
}
