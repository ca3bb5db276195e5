// Stand-in for Okio's Okio factory: sources and sinks over java.io streams.
package okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Okio {
    /** buffer(sink) */
    public static BufferedSink buffer(Sink sink) {
        return new BufferedSink(sink);
    }

    /** sink(file) */
    public static Sink sink(File file) throws FileNotFoundException {
        final OutputStream out = new FileOutputStream(file);
        return new Sink() {
            @Override
            public void write(byte[] buffer, int count) throws IOException {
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
    public static Source source(final InputStream in) {
        return new Source() {
            @Override
            public int read(byte[] buffer) throws IOException {
                return in.read(buffer);
            }

            @Override
            public void close() throws IOException {
                in.close();
            }
        };
    }
}
