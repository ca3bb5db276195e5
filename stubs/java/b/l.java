// Stand-in for Okio's Okio factory (obfuscated name l): sources and sinks over java.io streams.
package b;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class l {
    /** buffer(sink) */
    public static d a(r sink) {
        return new d(sink);
    }

    /** sink(file) */
    public static r b(File file) throws FileNotFoundException {
        final OutputStream out = new FileOutputStream(file);
        return new r() {
            @Override
            public void a(byte[] buffer, int count) throws IOException {
                out.write(buffer, 0, count);
            }

            @Override
            public void flush() throws IOException {
                out.flush();
            }

            @Override
            public void close() throws IOException {
                out.close();
            }
        };
    }

    /** source(inputStream) */
    public static s a(final InputStream in) {
        return new s() {
            @Override
            public int a(byte[] buffer) throws IOException {
                return in.read(buffer);
            }

            @Override
            public void close() throws IOException {
                in.close();
            }
        };
    }
}
