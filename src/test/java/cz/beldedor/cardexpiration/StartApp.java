package cz.beldedor.cardexpiration;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lumiunited.aqarahome.play.R;

import cz.beldedor.cardexpiration.app.cardlist.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: MyApp from the manifest, WorkManager as the device
 * would set it up, then the launcher screen, and prints what that screen shows.
 * Run it with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestApp.installWorkManager(TestApp.app());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.card_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        StringBuilder screen = new StringBuilder("== " + main.getTitle() + " ==\n");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            screen.append(((TextView) row.findViewById(R.id.card_name)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(R.id.card_validity)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(R.id.card_remaining)).getText()).append('\n');
        }
        TextView hint = main.findViewById(R.id.card_list_empty);
        if (hint.getVisibility() == View.VISIBLE) {
            screen.append(hint.getText()).append('\n');
        }
        System.out.print(screen);
    }
}
