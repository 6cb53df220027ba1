/*
 * Shows one card, looked up by the integer "arg_card_id" argument, with its dates, validity,
 * remaining time, days left, elapsed percent and reminder period. The menu opens the form on a
 * copy of the card, or asks the repository to remove it. Registered on the bus from onCreate to
 * onDestroy, it redraws when its own card is updated. It finishes the host activity when a removal
 * event names its card, so delete itself does not close the screen.
 */
package cz.beldedor.cardexpiration.app.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lumiunited.aqarahome.play.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import cz.beldedor.cardexpiration.AppComponent;
import cz.beldedor.cardexpiration.app.BaseFragment;
import cz.beldedor.cardexpiration.app.cardlist.CardListFragment;
import cz.beldedor.cardexpiration.app.newcard.NewCardActivity;
import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.date.DateUtils;
import cz.beldedor.cardexpiration.date.ExpirationCalculator;
import cz.beldedor.cardexpiration.event.CardRemovedEvent;
import cz.beldedor.cardexpiration.event.CardUpdatedEvent;

import java.text.DateFormat;

import javax.inject.Inject;

/**
 * Details of the card given by the "arg_card_id" argument, with its edit and delete actions.
 */
public class CardDetailFragment extends BaseFragment {

    @Inject
    CardRepository mDataProvider;
    @Inject
    Bus mBus;

    /**
     * The card last read from the repository; showCard sets it, and the menu and both bus handlers
     * read it.
     */
    private Card card;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's edit and delete items are not added to the activity's menu.
        setHasOptionsMenu(true);
        mBus.register(this);
    }

    @Override
    public void onDestroy() {
        mBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Drawing lives in showCard, not onCreateView, so the update handler can reuse it on
        // getView().
        showCard(view);
    }

    private void showCard(View view) {
        // Reads the stored card each time, so an update shows saved values; getInt gives 0 when
        // the argument is absent.
        card = mDataProvider.getCard(requireArguments().getInt("arg_card_id"));
        // A card that is no longer stored closes the screen instead of showing empty fields.
        if (card == null) {
            requireActivity().finish();
            return;
        }
        String toDate = DateUtils.formatDate(DateFormat.MEDIUM, card.getToDate());
        setText(view, R.id.detail_name, card.getName());
        setText(view, R.id.detail_description, card.getDescription());
        // Without a valid-from date only the valid-to date is shown; otherwise both are joined as
        // "from - to".
        setText(view, R.id.detail_dates, card.getFromDate() == null ? toDate
                : DateUtils.formatDate(DateFormat.MEDIUM, card.getFromDate()) + " - " + toDate);
        setText(view, R.id.detail_validity, CardListFragment.describeValidity(getContext(), card));
        setText(view, R.id.detail_remaining, CardListFragment.describeRemaining(getContext(), card));
        setText(view, R.id.detail_days_left,
                getString(R.string.l_days_left, ExpirationCalculator.getDaysLeft(card)));
        // The period, and so its elapsed part, begins only with a valid-from date.
        setText(view, R.id.detail_percent, card.getFromDate() == null ? null
                : getString(R.string.l_percent_elapsed, ExpirationCalculator.getPercentElapsed(card)));
        setText(view, R.id.detail_reminder, getString(card.getReminderPeriod().getBeforeLabelResId()));
    }

    private static void setText(View view, int viewId, String text) {
        ((TextView) view.findViewById(viewId)).setText(text);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_card_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            Intent intent = new Intent(getActivity(), NewCardActivity.class);
            // The form edits a copy, so the card shown here changes only once it is saved.
            intent.putExtra("arg_card", new Card(card));
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.action_delete) {
            mDataProvider.removeCard(card);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onCardUpdated(CardUpdatedEvent event) {
        // Events for other cards are ignored, and with no view there is nothing to redraw.
        if (event.getCardId() == card.getId() && getView() != null) {
            showCard(getView());
        }
    }

    @Subscribe
    public void onCardRemoved(CardRemovedEvent event) {
        // The event carries the removed card itself, so its id is compared with the shown one.
        if (event.getCard().getId() == card.getId()) {
            requireActivity().finish();
        }
    }
}
