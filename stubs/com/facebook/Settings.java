// Stand-in for the Facebook SDK 3.x Settings: keeps the logging behaviours that were turned on.
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public final class Settings {
	private static final Set<LoggingBehavior> loggingBehaviors = new HashSet<LoggingBehavior>();

	/**
	 * The behaviours are only stored. Nothing in this stub logs, unlike the SDK.
	 */
	public static void addLoggingBehavior(LoggingBehavior behavior) {
		loggingBehaviors.add(behavior);
	}
}
