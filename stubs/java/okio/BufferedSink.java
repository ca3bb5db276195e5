// Stand-in for Okio's BufferedSink: a sink that can take a whole source.
package okio;

import java.io.IOException;

public class BufferedSink implements Sink {
    private final Sink sink;

    BufferedSink(Sink sink) {
        this.sink = sink;
    }

    @Override
    public void write(byte[] buffer, int count) throws IOException {
        sink.write(buffer, count);
    }

    /** writeAll: copies the source to its end and returns the byte count. */
    public long writeAll(Source source) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n; (n = source.read(buffer)) != -1; total += n) {
            sink.write(buffer, n);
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
