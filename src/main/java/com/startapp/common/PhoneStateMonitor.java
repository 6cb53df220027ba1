package com.startapp.common;

import android.content.Context;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Singleton that listens for phone state changes on a background looper thread.
 */
public final class PhoneStateMonitor {

    /**
     * Volatile so the looper thread and callers of getInstance see the instance once start assigns
     * it; before any start it is null.
     */
    private static volatile PhoneStateMonitor instance;

    private volatile PhoneStateListener listener = null;
    volatile String status = "e106";

    /**
     * Creates the {@link com.startapp.common.PhoneStateMonitor} singleton once and starts listening.
     */
    public static synchronized void start(final Context ctx) {
        if (PhoneStateMonitor.instance == null) {
            PhoneStateMonitor.instance = new PhoneStateMonitor();
            final Thread t = new Thread(new Runnable() {
                @Override
                public final void run() {
                    // Looper.prepare must precede creating the PhoneStateListener, which binds to
                    // the current thread's looper for its callbacks.
                    Looper.prepare();
                    try {
                        final PhoneStateMonitor m = PhoneStateMonitor.getInstance();
                        m.listener = new PhoneStateListener() {
                            @Override
                            public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
                                m.status = String.valueOf(signalStrength.getCdmaDbm());
                            }
                        };
                        m.listen(ctx, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    } catch (Throwable th) {
                        // Any failure while creating or registering the listener leaves status at
                        // "e107" instead of ending the thread.
                        PhoneStateMonitor.getInstance().status = "e107";
                    }
                    // Blocks for the thread's lifetime so queued listener callbacks keep being
                    // delivered; the thread never ends on its own.
                    Looper.loop();
                }
            });
            t.start();
        }
    }

    /**
     * Stop listener.
     *
     * @param ctx The context
     */
    public final void stop(final Context ctx) {
        // Before the looper thread has set the listener there is nothing to unregister.
        if (listener != null) {
            listen(ctx, PhoneStateListener.LISTEN_NONE);
        }
    }

    private void listen(final Context ctx, final int on) {
        final TelephonyManager telephonyManager = (TelephonyManager)
                ctx.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(this.listener, on);

    }

    /**
     * Gets the {@link com.startapp.common.PhoneStateMonitor} singleton.
     */
    public static PhoneStateMonitor getInstance() {
        return instance;
    }

    /**
     * Get current status
     */
    public final String getStatus() {
        return status;
    }
}
