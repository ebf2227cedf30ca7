/*
 * Exposes a native HTTP parser through one lazily created instance. parse() sends raw text to
 * native code and returns whether it succeeded, and getResponse() has native code build a Response
 * from a path, headers and a body.
 */
package com.di.httpsim;

import java.util.Map;

public class Parser {
    static {
        // Loads the library when the class is initialized, before any native method can run.
        System.loadLibrary("httpsim-parser");
    }

    private static Parser sInstance;

    public static Parser getInstance() {
        if(sInstance == null) {
            sInstance = new Parser();
        }
        return sInstance;
    }

    public Response getResponse(String path, Map<String,String> headers, String body) {
        return _getResponse(path,  headers,  body);
    }

    public boolean parse(String raw) {
        return _parse(raw);
    }

    private native Response _getResponse(String path, Map<String,String> headers, String body);

    private native boolean _parse(String raw);

}
