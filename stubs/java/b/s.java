// Stand-in for Okio's Source (obfuscated name s): bytes read in chunks.
package b;

import java.io.Closeable;
import java.io.IOException;

public interface s extends Closeable {
    /** Reads up to buffer.length bytes; -1 at the end. */
    int a(byte[] buffer) throws IOException;
}
