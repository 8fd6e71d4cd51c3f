package unnamed;

/**
 * How long a crouton stays on screen once its in-animation has run. A duration of -1 keeps it
 * shown until it is hidden by hand.
 */
public final class CroutonConfiguration {
    /**
     * 3000 ms, so a crouton stays up for three seconds after sliding in.
     */
    public static final CroutonConfiguration DEFAULT = new CroutonConfiguration(3000);

    final int durationMillis;

    CroutonConfiguration(int durationMillis) {
        this.durationMillis = durationMillis;
    }
}
