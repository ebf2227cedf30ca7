package j.e.j.x.errors;

import java.io.OutputStream;

/**
 * Collects written bytes into a string for later reading.
 */
public class StringOutputStream extends OutputStream {

    public StringBuilder builder;

    public StringOutputStream()
    {
        builder = new StringBuilder();
    }

    public String getContent() { return builder.toString(); }

    @Override
    public void write(int i) {
        // Each byte becomes one char, so multi-byte text such as UTF-8 comes out garbled.
        builder.append((char) i);
    }
}
