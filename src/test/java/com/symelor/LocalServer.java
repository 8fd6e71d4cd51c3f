package com.symelor;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** For the tests and the example: a file server on 127.0.0.1 that honours Range, a sample GDIFF patch, a wait. */
public class LocalServer {
	public static HttpServer start(Map<String, byte[]> files) throws IOException {
		// Port 0 lets the system pick a free port; callers read it from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = files.get(ex.getRequestURI().getPath());
			String range = ex.getRequestHeaders().getFirst("Range");
			if (body == null) {
				// A length of -1 sends the 404 with no body.
				ex.sendResponseHeaders(404, -1);
			} else {
				int from = 0, to = body.length - 1;
				if (range != null) {
					// Only "bytes=from-to" with both ends is understood. The end is clamped to the
					// last byte, so for a 100-byte body "bytes=90-199" yields bytes 90-99, which
					// is 11 bytes with status 206.
					String[] r = range.substring("bytes=".length()).split("-");
					from = Integer.parseInt(r[0]);
					to = Math.min(to, Integer.parseInt(r[1]));
					ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
				}
				ex.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
				ex.getResponseBody().write(body, from, to - from + 1);
			}
			ex.close();
		});
		// A pooled executor serves concurrent range requests at the same time rather than one
		// after another.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	/** A GDIFF patch of source with a few COPY and DATA commands: returns { patch, the file it makes }. */
	public static byte[][] samplePatch(byte[] source) throws IOException {
		ByteArrayOutputStream patch = new ByteArrayOutputStream(), result = new ByteArrayOutputStream();
		DataOutputStream p = new DataOutputStream(patch);
		byte[] data = new byte[1500];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 7);
		// GDIFF magic number, then format version 4.
		p.writeInt(0xD1FFD1FF);
		p.writeByte(4);
		// COPY with a 2-byte offset and a 1-byte length: 200 bytes from offset 16.
		p.writeByte(249); p.writeShort(16); p.writeByte(200); result.write(source, 16, 200);
		// DATA with a 2-byte length: the 1500 bytes follow inline.
		p.writeByte(247); p.writeShort(data.length); p.write(data); result.write(data);
		// COPY with a 4-byte offset and a 4-byte length: 5000 bytes from offset 1000, so the
		// source must hold at least 6000 bytes.
		p.writeByte(254); p.writeInt(1000); p.writeInt(5000); result.write(source, 1000, 5000);
		// Command bytes 1 to 246 carry that many data bytes inline.
		p.writeByte(5); p.writeBytes("v2 ok"); result.write("v2 ok".getBytes());
		// End of patch.
		p.writeByte(0);
		return new byte[][] { patch.toByteArray(), result.toByteArray() };
	}

	/** Idles the main looper (where the plug-in posts its work) until done, at most 20 s. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 400 rounds × 50 ms = 20 s. On timeout it returns quietly, and the caller's next
		// assertion reports the failure.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
