package cz.beldedor.cardexpiration.stats;

/**
 * Unchecked exception with a fixed message, thrown on purpose to test crash reporting.
 */
public class CrashTestException extends RuntimeException {

    public CrashTestException() {
        super("Crashing on purpose to test crashlytics.");
    }
}
