package cz.beldedor.cardexpiration.stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Utility class for launching Play Store to display an app's details.
 */
public class PlayStoreLauncher {

    /**
     * Launches Play Store with specified UTM parameters.
     *
     * @param context Context used to start the activity.
     * @param packageName Package name of the app to load in Play Store.
     * @param source UTM source, or null if not needed.
     * @param medium UTM medium, or null if not needed.
     * @param campaign UTM campaign, or null if not needed.
     */
    public static void openPlayStore(Context context, String packageName,
        String source, String medium, String campaign) {
        // Result is either empty or "&referrer=" followed by encoded pairs; with all three given
        // it is "&referrer=utm_source%3Da%26utm_medium%3Db%26utm_campaign%3Dc".
        String utmParams = "";
        if (source != null || medium != null || campaign != null) {
            utmParams += "&referrer=";
        }
        if (source != null) {
            // Pairs are percent-encoded ("%3D" is "=", "%26" is "&") so the whole referrer stays
            // one query value; the values themselves are appended as given.
            utmParams += "utm_source%3D" + source + "%26";
        }
        if (medium != null) {
            utmParams += "utm_medium%3D" + medium + "%26";
        }
        if (campaign != null) {
            utmParams += "utm_campaign%3D" + campaign + "%26";
        }

        // Remove the last "%26"
        if (utmParams.endsWith("%26")) {
            utmParams = utmParams.substring(0, utmParams.length() - "%26".length());
        }
        startStoreIntent(context, packageName, utmParams);
    }

    private static void startStoreIntent(Context context, String packageName, String utmParams) {
        // utmParams starts with "&" when present because "id" is already the first query
        // parameter.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + utmParams);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If application context and no flags, throws:
        // android.util.AndroidRuntimeException: Calling startActivity from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag
        if (!(context instanceof Activity)) { // application & other non-activity launchers
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
