// Stand-in for Okio's Sink: bytes written in chunks.
package okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
    void write(byte[] buffer, int count) throws IOException;
}
