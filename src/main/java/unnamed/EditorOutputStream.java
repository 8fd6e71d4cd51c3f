/*
 * Wraps a dirty-file stream so that a failing write, flush or close sets the editor's hasErrors
 * flag instead of throwing. Editor.commit then treats the edit as aborted.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class EditorOutputStream
        extends FilterOutputStream {
    private Editor editor;

    EditorOutputStream(Editor editor, OutputStream outputStream) {
        super(outputStream);
        this.editor = editor;
    }

    public final void write(int b) {
        try {
            this.out.write(b);
            return;
        } catch (IOException e) {
            this.editor.hasErrors = true;
            return;
        }
    }

    public final void write(byte[] buffer, int offset, int length) {
        try {
            // Forwards the whole range in one call; FilterOutputStream's inherited version writes
            // byte by byte.
            this.out.write(buffer, offset, length);
            return;
        } catch (IOException e) {
            this.editor.hasErrors = true;
            return;
        }
    }

    public final void close() {
        try {
            this.out.close();
            return;
        } catch (IOException e) {
            this.editor.hasErrors = true;
            return;
        }
    }

    public final void flush() {
        try {
            this.out.flush();
            return;
        } catch (IOException e) {
            this.editor.hasErrors = true;
            return;
        }
    }
}
