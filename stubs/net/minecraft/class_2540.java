// Stands in for the host's packet buffer (Minecraft): length-prefixed UTF-8 strings, written and read in order.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readerIndex;

    public class_2540 method_10814(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        // Writes a fixed four-byte length here, where Minecraft's buffer writes a VarInt.
        written.writeBytes(ByteBuffer.allocate(4).putInt(utf8.length).array());
        written.writeBytes(utf8);
        return this;
    }

    // Throws BufferUnderflowException past the end, IllegalStateException past maxLength
    public String method_10800(int maxLength) {
        ByteBuffer buffer = ByteBuffer.wrap(written.toByteArray()).position(readerIndex);
        int length = buffer.getInt();
        if (length < 0 || length > maxLength * 4)
            throw new IllegalStateException("String of " + length + " bytes is longer than the maximum " + maxLength);
        byte[] utf8 = new byte[length];
        buffer.get(utf8);
        String value = new String(utf8, StandardCharsets.UTF_8);
        if (value.length() > maxLength)
            throw new IllegalStateException("String of " + value.length() + " characters is longer than the maximum " + maxLength);
        readerIndex = buffer.position();
        return value;
    }
}
