// Stand-in for OkHttp's RequestBody: a content type and bytes to send.
package okhttp3;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class RequestBody {
    /** contentType */
    public abstract MediaType contentType();

    /** writeTo */
    public abstract void writeTo(OutputStream out) throws IOException;

    /** create(type, file): the file's bytes, read when the body is written. */
    public static RequestBody create(final MediaType type, final File file) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        };
    }
}
