/*
 * Hosts a CardDetailFragment in card_detail_container, copying the integer card id extra, when
 * present, into the fragment's arguments.
 */
package cz.beldedor.cardexpiration.app.detail;

import android.os.Bundle;

import com.lumiunited.aqarahome.play.R;

import cz.beldedor.cardexpiration.app.BaseActivity;

/**
 * Activity with card details. Passes card id to fragment.
 *
 * @see CardDetailFragment
 */
public class CardDetailActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_card_detail);

    // Runs only on a fresh start, because after recreation the fragment manager restores the
    // existing fragment and adding again would stack a second copy.
    if (savedInstanceState == null) {
      Bundle arguments = new Bundle();

      Bundle extras = getIntent().getExtras();
      // Without the extra, the fragment still gets an arguments bundle, but an empty one.
      if (extras != null && extras.containsKey("arg_card_id")) {
        arguments.putInt("arg_card_id",
            extras.getInt("arg_card_id"));
      }

      CardDetailFragment fragment = new CardDetailFragment();
      fragment.setArguments(arguments);

      getSupportFragmentManager().beginTransaction()
          .add(R.id.card_detail_container, fragment)
          .commit();
    }
  }

  @Override
  protected String getActivityTitle() {
    return null;
  }
}
