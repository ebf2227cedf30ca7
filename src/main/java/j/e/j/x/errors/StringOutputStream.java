package j.e.j.x.errors;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Collects written bytes into a string for later reading.
 */
public class StringOutputStream extends OutputStream {

    public ByteArrayOutputStream builder;

    public StringOutputStream()
    {
        builder = new ByteArrayOutputStream();
    }

    public String getContent() { return new String(builder.toByteArray(), StandardCharsets.UTF_8); }

    @Override
    public void write(int i) {
        // Bytes are collected as written and decoded as UTF-8 in getContent.
        builder.write(i);
    }
}
