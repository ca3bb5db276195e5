// Stand-in for OkHttp's ResponseBody: the bytes read from the response.
package okhttp3;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public final class ResponseBody {
    private final byte[] bytes;

    ResponseBody(byte[] bytes) {
        this.bytes = bytes;
    }

    /** source */
    public okio.Source source() {
        return okio.Okio.source(new ByteArrayInputStream(bytes));
    }

    /** string */
    public String string() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
