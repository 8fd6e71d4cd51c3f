package unnamed;

/**
 * Account types and check intervals of this SDK build.
 */
public final class BuildInfo {
	/** Login type of a quick-login account, which must be upgraded before payment. */
	public static final int QUICK_ACCOUNT_TYPE = 1;
	/** Every n-th Facebook or Google login of a full account rechecks the session. */
	public static int accountCheckInterval = 5;
	/** Every n-th password or in-review Google login of a full account checks the user info (phone). */
	public static int userInfoCheckInterval = 5;
}
