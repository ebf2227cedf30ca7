// Stands in for the bank's servers: builds and reads the plain XML the local stub bank server speaks (JDK only).
package com.banking.stubserver;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A tiny XML writer (open / el / close) and a lenient reader that picks element text by local name. */
final class Xml {
    private final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
    private final Deque<String> open = new ArrayDeque<>();

    Xml(String root) { open(root); }

    Xml open(String name) {
        return open(name, null);
    }

    /** Opens an element with raw attribute text, e.g. a namespace declaration. */
    Xml open(String name, String attributes) {
        b.append('<').append(name);
        if (attributes != null) b.append(' ').append(attributes);
        b.append('>');
        open.push(name);
        return this;
    }

    Xml close() {
        b.append("</").append(open.pop()).append('>');
        return this;
    }

    /** Writes {@code <name>value</name>}; a null value writes nothing. */
    Xml el(String name, Object value) {
        if (value == null) return this;
        b.append('<').append(name).append('>').append(esc(String.valueOf(value))).append("</").append(name).append('>');
        return this;
    }

    /** Writes escaped text into the element open last. */
    Xml text(String value) {
        b.append(esc(value));
        return this;
    }

    /** Writes {@code <name><amount>value</amount></name>}, the money shape most containers read. */
    Xml amount(String name, Object value) {
        if (value == null) return this;
        return open(name).el("amount", Bank.money(value)).el("currencyCode", "USD").close();
    }

    @Override
    public String toString() {
        while (!open.isEmpty()) close();
        return b.toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String unesc(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    /** Text of the first element with this local name (any namespace prefix), or null. */
    static String text(String xml, String name) {
        if (xml == null) return null;
        Matcher m = Pattern.compile("<(?:[\\w.-]+:)?" + Pattern.quote(name) + "(?:\\s[^>]*)?>([^<]*)</").matcher(xml);
        return m.find() ? unesc(m.group(1).trim()) : null;
    }

    /** Inner XML of every element with this local name. */
    static List<String> blocks(String xml, String name) {
        List<String> out = new ArrayList<>();
        if (xml == null) return out;
        Matcher m = Pattern.compile("<((?:[\\w.-]+:)?" + Pattern.quote(name) + ")(?:\\s[^>]*)?>(.*?)</\\1>", Pattern.DOTALL).matcher(xml);
        while (m.find()) out.add(m.group(2));
        return out;
    }
}
