// Stand-in for Okio's Source: bytes read in chunks.
package okio;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    /** Reads up to buffer.length bytes; -1 at the end. */
    int read(byte[] buffer) throws IOException;
}
