// Stand-in for OkHttp's ResponseBody (obfuscated name ac): the bytes read from the response.
package a;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public final class ac {
    private final byte[] bytes;

    ac(byte[] bytes) {
        this.bytes = bytes;
    }

    /** source */
    public b.s c() {
        return b.l.a(new ByteArrayInputStream(bytes));
    }

    /** string */
    public String d() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
