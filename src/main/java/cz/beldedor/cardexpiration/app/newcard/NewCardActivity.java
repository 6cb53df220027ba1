/*
 * Edits a card in a form: name, description, valid-from and valid-to dates, reminder period,
 * on-expiry reminder, and a colour cycled by tapping. Dates and colour go into the card as soon as
 * they are picked, while the text, period and checkbox are copied in only on save. Save requires a
 * name and a valid-to date and checks that the chosen period can still remind. It then adds the
 * card if it is new, updates it otherwise, and closes. Picking a valid-to date rebuilds the period
 * list, so periods that would remind before now show as disabled.
 */
package cz.beldedor.cardexpiration.app.newcard;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.lumiunited.aqarahome.play.R;

import cz.beldedor.cardexpiration.AppComponent;
import cz.beldedor.cardexpiration.app.BaseActivity;
import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.date.DateUtils;
import cz.beldedor.cardexpiration.date.ExpirationCalculator;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Form of a new card, or of a copy of a stored one given as the "arg_card" extra.
 */
public class NewCardActivity extends BaseActivity {

    @Inject
    CardRepository mDataProvider;

    /**
     * The card from the "arg_card" extra when editing, or a fresh one; the picked dates and colour
     * collect in it while the form is used.
     */
    private Card card;
    /**
     * Colour palette from resources; the colour tap cycles through it in this order.
     */
    private int[] colors;
    private EditText nameView;
    private EditText descriptionView;
    private TextView fromDateView;
    private TextView toDateView;
    private Spinner reminderView;
    private CheckBox onExpReminderView;
    /**
     * Kept so the enabled periods can be refreshed after the valid-to date changes.
     */
    private CardSpinnerAdapter reminderAdapter;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_card);
        colors = getResources().getIntArray(R.array.card_colors);
        card = getIntent().getParcelableExtra("arg_card");
        // No extra means a new card, which starts on the palette's first colour so the cycling
        // below begins from a palette entry.
        if (card == null) {
            card = new Card();
            card.setColor(colors[0]);
        }

        nameView = findViewById(R.id.card_name);
        descriptionView = findViewById(R.id.card_description);
        fromDateView = findViewById(R.id.card_from_date);
        toDateView = findViewById(R.id.card_to_date);
        reminderView = findViewById(R.id.card_reminder);
        onExpReminderView = findViewById(R.id.card_on_exp_reminder);
        final View colorView = findViewById(R.id.card_color);

        nameView.setText(card.getName());
        descriptionView.setText(card.getDescription());
        onExpReminderView.setChecked(card.isOnExpReminder());
        colorView.setBackgroundColor(card.getColor());
        reminderAdapter = new CardSpinnerAdapter(this, getReminderItems());
        reminderView.setAdapter(reminderAdapter);
        // With no period set, the spinner keeps its first item.
        if (card.getReminderPeriod() != null) {
            // The items are in the order of the periods.
            reminderView.setSelection(card.getReminderPeriod().ordinal());
        }
        showDates();

        fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(true);
            }
        });
        toDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(false);
            }
        });
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap takes the next colour.
                int next = 0;
                // Takes the index after the current colour, wrapping at the end: with three
                // colours and the card on index 2, next is 0. A colour not in the palette leaves
                // next at 0, the first colour.
                for (int i = 0; i < colors.length; i++) {
                    if (colors[i] == card.getColor()) {
                        next = (i + 1) % colors.length;
                    }
                }
                card.setColor(colors[next]);
                colorView.setBackgroundColor(card.getColor());
            }
        });
        findViewById(R.id.card_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected String getActivityTitle() {
        // The title follows whether the launch carried a card to edit.
        return getString(getIntent().hasExtra("arg_card") ? R.string.l_edit_card : R.string.l_add_card);
    }

    private void pickDate(final boolean fromDate) {
        Calendar shown = fromDate ? card.getFromDate() : card.getToDate();
        // With no date set yet, the picker opens on today.
        if (shown == null) {
            shown = DateUtils.getToday();
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker counts months from 0 and getDateOf here gets them from 1: March
                // arrives as 2 and is passed as 3.
                Calendar date = DateUtils.getDateOf(dayOfMonth, month + 1, year);
                if (fromDate) {
                    card.setFromDate(date);
                } else {
                    card.setToDate(date);
                    // Clears the missing-date error that save may have shown.
                    toDateView.setError(null);
                    // Which periods can still remind depends on the valid-to date alone.
                    reminderAdapter.setItems(getReminderItems());
                }
                showDates();
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH))
                .show();
    }

    private void showDates() {
        // A null date clears the text, so an unset date shows blank.
        fromDateView.setText(card.getFromDate() == null ? null
                : DateUtils.formatDate(DateFormat.MEDIUM, card.getFromDate()));
        toDateView.setText(card.getToDate() == null ? null
                : DateUtils.formatDate(DateFormat.MEDIUM, card.getToDate()));
    }

    /**
     * @return every period, enabled unless it would remind before now for the valid-to date
     */
    private List<Pair<Card.ReminderPeriod, Boolean>> getReminderItems() {
        List<Pair<Card.ReminderPeriod, Boolean>> items = new ArrayList<>();
        for (Card.ReminderPeriod period : Card.ReminderPeriod.values()) {
            items.add(new Pair<>(period, isRemindable(period)));
        }
        return items;
    }

    private boolean isRemindable(Card.ReminderPeriod period) {
        // NEVER, and every period of a card without a valid-to date, count as remindable, so the
        // list is fully enabled until a date is picked.
        return period == Card.ReminderPeriod.NEVER || card.getToDate() == null
                || ExpirationCalculator.isRemindable(card.getToDate(), period);
    }

    private void save() {
        String name = nameView.getText().toString().trim();
        boolean valid = true;
        // Both checks run before returning, so each missing field shows its error at once.
        if (TextUtils.isEmpty(name)) {
            nameView.setError(getString(R.string.l_error_name));
            valid = false;
        }
        if (card.getToDate() == null) {
            toDateView.setError(getString(R.string.l_error_to_date));
            valid = false;
        }
        if (!valid) {
            return;
        }
        // The spinner position indexes the periods in enum order, the same order getReminderItems
        // lists them.
        Card.ReminderPeriod period =
                Card.ReminderPeriod.values()[reminderView.getSelectedItemPosition()];
        // Rejects a period that would remind before now for the current valid-to date; nothing is
        // stored in that case.
        if (!isRemindable(period)) {
            Toast.makeText(this, R.string.l_error_reminder, Toast.LENGTH_LONG).show();
            return;
        }
        // The text fields are copied into the card only here, after every check has passed.
        card.setName(name);
        card.setDescription(descriptionView.getText().toString());
        card.setReminderPeriod(period);
        card.setOnExpReminder(onExpReminderView.isChecked());
        // The creation time is set once, when the card is first added; updates keep the stored
        // value.
        if (card.isNew()) {
            card.setCreatedAt(Calendar.getInstance());
            mDataProvider.addCard(card);
        } else {
            mDataProvider.updateCard(card);
        }
        finish();
    }
}
