// Stand-in for the aggregator runtime's byte reader: big-endian ints and length-prefixed UTF-8 strings.
package com.belsanex.cn.ganga.base;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class IPR {

    private final ByteBuffer buf;

    public IPR(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    public int readI32() {
        return buf.getInt();
    }

    public byte readI8() {
        return buf.get();
    }

    /** The string's byte length comes first, in lenBytes big-endian bytes. */
    public String readUTF8AsStringWithLength(int lenBytes) {
        int len = 0;
        for (int i = 0; i < lenBytes; i++) {
            len = (len << 8) | (buf.get() & 0xff);
        }
        byte[] bytes = new byte[len];
        buf.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
