/*
 * Shows every stored card in a list, each row with its colour, name, validity and the time left or
 * since its valid-to date; a tap opens the detail screen. The fragment stays on the event bus from
 * onCreate to onDestroy. Any added, updated or removed card reloads the whole list from the
 * repository. The two static describe methods turn a card's validity and remaining time into
 * labels, and the detail screen calls them too, so both screens word them the same.
 */
package cz.beldedor.cardexpiration.app.cardlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.lumiunited.aqarahome.play.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import cz.beldedor.cardexpiration.AppComponent;
import cz.beldedor.cardexpiration.app.BaseFragment;
import cz.beldedor.cardexpiration.app.detail.CardDetailActivity;
import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.date.DateUtils;
import cz.beldedor.cardexpiration.date.ExpirationCalculator;
import cz.beldedor.cardexpiration.event.CardAddedEvent;
import cz.beldedor.cardexpiration.event.CardRemovedEvent;
import cz.beldedor.cardexpiration.event.CardUpdatedEvent;

import javax.inject.Inject;

/**
 * Every stored card with its validity and the time left or since; reloads on the card events.
 */
public class CardListFragment extends BaseFragment {

    @Inject
    CardRepository mDataProvider;
    @Inject
    Bus mBus;

    /**
     * Created in onCreateView and replaced with each new view; it holds the cards now shown.
     */
    private ArrayAdapter<Card> adapter;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so changes made on other screens reach it.
        mBus.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops events from reaching a fragment that is being torn
        // down.
        mBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_list, container, false);
        ListView listView = view.findViewById(R.id.card_list);
        // The empty view replaces the list while the adapter holds no cards.
        listView.setEmptyView(view.findViewById(R.id.card_list_empty));
        adapter = new CardAdapter(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Intent intent = new Intent(getActivity(), CardDetailActivity.class);
                // The tapped row's card id goes to the detail screen under the key it reads its
                // argument from.
                intent.putExtra("arg_card_id", adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        loadCards();
        return view;
    }

    private void loadCards() {
        // Clearing first makes each reload a full replacement, so removed cards drop out and
        // changed ones are not listed twice.
        adapter.clear();
        adapter.addAll(mDataProvider.getCards());
    }

    @Subscribe
    public void onCardAdded(CardAddedEvent event) {
        loadCards();
    }

    @Subscribe
    public void onCardUpdated(CardUpdatedEvent event) {
        loadCards();
    }

    @Subscribe
    public void onCardRemoved(CardRemovedEvent event) {
        loadCards();
    }

    /**
     * @return the card's CardValidity as a label
     */
    public static String describeValidity(Context context, Card card) {
        // Any value other than EXPIRED or VALID_IN_FUTURE falls to the default and reads as valid.
        switch (ExpirationCalculator.getValidity(card)) {
            case EXPIRED:
                return context.getString(R.string.l_expired);
            case VALID_IN_FUTURE:
                return context.getString(R.string.l_valid_in_future);
            default:
                return context.getString(R.string.l_valid);
        }
    }

    /**
     * @return the time left to the card's valid-to date, or the time since it
     */
    public static String describeRemaining(Context context, Card card) {
        Pair<String, Boolean> remaining = DateUtils.describeRemaining(context, card.getToDate());
        // A null text means the valid-to date is today, which gets its own label instead of a zero
        // duration.
        if (remaining.first == null) {
            return context.getString(R.string.l_expires_today);
        }
        // The Boolean gives the direction: true means the date has passed, so the text reads as
        // time since; false reads as time remaining.
        return context.getString(remaining.second ? R.string.l_since : R.string.l_remaining,
                remaining.first);
    }

    /**
     * Builds rows by hand from the item_card layout; super gets resource id 0 because getView
     * never uses it.
     */
    private static class CardAdapter extends ArrayAdapter<Card> {

        CardAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, so every field below must be set again for each
            // position or old values would show.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_card, parent, false);
            }
            Card card = getItem(position);
            convertView.findViewById(R.id.card_color).setBackgroundColor(card.getColor());
            ((TextView) convertView.findViewById(R.id.card_name)).setText(card.getName());
            ((TextView) convertView.findViewById(R.id.card_validity))
                    .setText(describeValidity(getContext(), card));
            ((TextView) convertView.findViewById(R.id.card_remaining))
                    .setText(describeRemaining(getContext(), card));
            return convertView;
        }
    }
}
