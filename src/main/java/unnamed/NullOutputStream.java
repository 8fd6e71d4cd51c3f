/*
 * Discards every byte written, standing in when an edit's file cannot be opened.
 */
package unnamed;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {
    NullOutputStream() {
    }

    public final void write(int n) {
    }
}
