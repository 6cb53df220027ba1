/*
 * Robolectric test of PhoneStateMonitor's life cycle. start registers a listener with the shadow
 * telephony manager, and the status follows the signal strength pushed through that shadow. After
 * stop, new readings no longer change it. The monitor's work does not finish on the test thread at
 * once, so each step polls up to 500 times, 10 ms apart, about five seconds, instead of asserting
 * straight away.
 */
package com.startapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateMonitorTest {

    @Test
    public void monitorReportsTheSignalStrengthUntilStopped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager telephony = shadowOf(context.getSystemService(TelephonyManager.class));

        PhoneStateMonitor.start(context);
        for (int i = 0; i < 500 && telephony.getListener() == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(telephony.getListener());
        // Before any reading arrives, the status is the fixed string e106 rather than a number.
        assertEquals("e106", PhoneStateMonitor.getInstance().getStatus());

        telephony.setSignalStrength(cdma(-75));
        // The loop polls while the status is still e106, so it ends as soon as the -75 dBm reading
        // is reported.
        for (int i = 0; i < 500 && "e106".equals(PhoneStateMonitor.getInstance().getStatus()); i++) {
            Thread.sleep(10);
        }
        assertEquals("-75", PhoneStateMonitor.getInstance().getStatus());

        PhoneStateMonitor.getInstance().stop(context);
        telephony.setSignalStrength(cdma(-90));
        // After stop there is no change to poll for, so a fixed 200 ms wait is used; -75 still
        // being reported shows the -90 reading was ignored.
        Thread.sleep(200);
        assertEquals("-75", PhoneStateMonitor.getInstance().getStatus());
    }

    private static SignalStrength cdma(int dbm) {
        // Only the CDMA part is given values; the other technologies use their default
        // constructors. The first CDMA argument is the dBm figure the status is expected to show.
        return new SignalStrength(new CellSignalStrengthCdma(dbm, -10, -80, -10, 5),
                new CellSignalStrengthGsm(), new CellSignalStrengthWcdma(),
                new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(),
                new CellSignalStrengthNr());
    }
}
