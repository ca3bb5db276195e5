// Stand-in for OkHttp's RequestBody (obfuscated name aa): a content type and bytes to send.
package a;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class aa {
    /** contentType */
    public abstract u a();

    /** writeTo */
    public abstract void a(OutputStream out) throws IOException;

    /** create(type, file): the file's bytes, read when the body is written. */
    public static aa a(final u type, final File file) {
        return new aa() {
            @Override
            public u a() {
                return type;
            }

            @Override
            public void a(OutputStream out) throws IOException {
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
