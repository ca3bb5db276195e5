// Stand-in for Okio's Sink (obfuscated name r): bytes written in chunks.
package b;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface r extends Closeable, Flushable {
    void a(byte[] buffer, int count) throws IOException;
}
