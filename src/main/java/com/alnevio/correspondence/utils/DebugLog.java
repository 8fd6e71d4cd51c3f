/*
 * Prints a prefixed, tab-separated line to standard output when either AppConfig debug flag is on.
 */
package com.alnevio.correspondence.utils;

import com.alnevio.correspondence.config.AppConfig;

public class DebugLog {
    public static void log(String m) {
        if (AppConfig.debug || AppConfig.debugLog)
            System.out.println("SocialSdk-Correspondence\t|\t" + m + "\t");
    }
}
