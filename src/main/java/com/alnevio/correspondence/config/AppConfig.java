package com.alnevio.correspondence.config;

/**
 * Settings shared by every ChatManager: server address, logging, the cache folder for received
 * files, the file extensions sent as pictures or voice, and the key of encodeType 1 packets.
 */
public class AppConfig {
    public static String releaseHost = "127.0.0.1";
    public static int releasePort = 7878;
    /**
     * Equal to releasePort, so the debug and release ports are the same.
     */
    public static int debugPort = 7878;
    /**
     * Copied once when the class loads. A later change to releaseHost or releasePort does not
     * reach host or port.
     */
    public static String host = releaseHost;
    public static int port = releasePort;
    public static boolean debug = false;
    public static boolean debugLog = false;
    // received files are written under this folder
    public static String cachePath = System.getProperty("java.io.tmpdir");
    // lower case, sorted in place before each lookup
    public static String[] picExtensions = {"bmp", "gif", "jpeg", "jpg", "png", "webp"};
    public static String[] pttExtensions = {"aac", "amr", "mp3", "ogg", "wav"};
    // key of the packets sent and received with encodeType 1 (before any login)
    public static byte[] secretKey = "ZzXxKkJjRegister".getBytes();
}
