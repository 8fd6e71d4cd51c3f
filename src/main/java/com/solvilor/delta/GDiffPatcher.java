/*
 * Rebuilds a file from a source file and a patch. The patch is read sequentially, the source is
 * read at random positions, and the result goes to a buffered output file. Progress is measured in
 * patch bytes consumed, not output bytes, and a final report of total/total is always sent. All
 * three files are closed together in the finally block.
 */
package com.solvilor.delta;

import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Applies a GDIFF patch (W3C NOTE-gdiff-19970901): magic 0xD1FFD1FF, version 4, then commands up to EOF (0).
 * DATA 1..246 carries that many bytes, 247/248 a ushort/int count; COPY 249..255 copies from the source
 * at ushort/int/long positions for ubyte/ushort/int lengths.
 */
public class GDiffPatcher {
    /**
     * A progress report goes out once at least this many more patch bytes have been read since the
     * last report.
     */
    private static final int PROGRESS_STEP = 64 * 1024;

    public void patch(File source, File patch, File out, ProgressListener listener) throws IOException {
        RandomAccessFile src = new RandomAccessFile(source, "r");
        RandomAccessFile in = new RandomAccessFile(patch, "r");
        OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
        try {
            // The magic number is read as a big-endian int, and the version is the single byte
            // that follows it.
            if (in.readInt() != 0xD1FFD1FF || in.readUnsignedByte() != 4)
                throw new IOException("not a GDIFF version 4 patch");
            // The progress denominator is the patch length, not the size of the output.
            int total = (int) in.length();
            long reported = 0;
            byte[] buf = new byte[64 * 1024];
            int op;
            // Reaching end of file before a 0 command makes readUnsignedByte throw EOFException,
            // which aborts the patch.
            while ((op = in.readUnsignedByte()) != 0) {
                if (op <= 246) {
                    copy(in, os, op, buf);
                } else if (op == 247) {
                    copy(in, os, in.readUnsignedShort(), buf);
                } else if (op == 248) {
                    copy(in, os, in.readInt(), buf);
                } else {
                    // Positions are a ushort for 249 to 251, an int for 252 to 254 and a long for
                    // 255; for example, op 253 reads an int position and then a ushort length.
                    long pos = op <= 251 ? in.readUnsignedShort() : op <= 254 ? in.readInt() : in.readLong();
                    int len;
                    switch (op) {
                    case 249: case 252: len = in.readUnsignedByte(); break;
                    case 250: case 253: len = in.readUnsignedShort(); break;
                    default: len = in.readInt(); break;
                    }
                    // Each copy seeks first, because copies may refer back to any source offset in
                    // any order.
                    src.seek(pos);
                    copy(src, os, len, buf);
                }
                // With reported starting at 0, the first report follows the command that takes the
                // patch pointer to 65536 or beyond.
                if (in.getFilePointer() - reported >= PROGRESS_STEP) {
                    reported = in.getFilePointer();
                    listener.OnProgress((int) reported, total);
                }
            }
            // This guarantees a 100% report even for patches smaller than one progress step.
            listener.OnProgress(total, total);
        } finally {
            // Closing the buffered stream flushes whatever output is still pending.
            os.close();
            in.close();
            src.close();
        }
    }

    /**
     * Copies in chunks no larger than buf. A zero or negative len copies nothing, and readFully
     * throws EOFException if the input ends early.
     */
    private static void copy(DataInput in, OutputStream out, int len, byte[] buf) throws IOException {
        while (len > 0) {
            int n = Math.min(len, buf.length);
            in.readFully(buf, 0, n);
            out.write(buf, 0, n);
            len -= n;
        }
    }
}
