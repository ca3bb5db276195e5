// Stand-in for Okio's BufferedSink (obfuscated name d): a sink that can take a whole source.
package b;

import java.io.IOException;

public class d implements r {
    private final r sink;

    d(r sink) {
        this.sink = sink;
    }

    @Override
    public void a(byte[] buffer, int count) throws IOException {
        sink.a(buffer, count);
    }

    /** writeAll: copies the source to its end and returns the byte count. */
    public long a(s source) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n; (n = source.a(buffer)) != -1; total += n) {
            sink.a(buffer, n);
        }
        return total;
    }

    @Override
    public void flush() throws IOException {
        sink.flush();
    }

    @Override
    public void close() throws IOException {
        sink.close();
    }
}
