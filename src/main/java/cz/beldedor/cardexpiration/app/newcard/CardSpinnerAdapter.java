/*
 * Backs a spinner whose rows are reminder periods, each paired with a flag saying whether it can
 * be chosen. isEnabled reads the flag so the spinner blocks disabled rows, and getView greys them
 * out, with the dropdown reusing the same row view. setItems replaces the whole list and notifies
 * observers.
 */
package cz.beldedor.cardexpiration.app.newcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.lumiunited.aqarahome.play.R;

import cz.beldedor.cardexpiration.card.Card;

import java.util.List;

/**
 * Adapter for Spinner allowing to disable some items.
 */
class CardSpinnerAdapter extends BaseAdapter {
  private final Context context;
  /**
   * Each pair holds the period as first and its enabled flag as second; the field is not final
   * because setItems replaces it.
   */
  private List<Pair<Card.ReminderPeriod, Boolean>> items;

  CardSpinnerAdapter(Context context, List<Pair<Card.ReminderPeriod, Boolean>> items) {
    this.context = context;
    setItems(items);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id comes from the pair's hash, so equal pairs share an id.
    return items.get(position).hashCode();
  }

  @Override
  public boolean isEnabled(int position) {
    return items.get(position).second;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // A new row is inflated only when no recycled view is given, and the holder cached in the tag
    // saves repeated findViewById lookups.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(
          R.layout.support_simple_spinner_dropdown_item, parent, false);

      viewHolder = new ViewHolder();
      viewHolder.label = convertView.findViewById(android.R.id.text1);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    Pair<Card.ReminderPeriod, Boolean> item = items.get(position);
    viewHolder.label.setText(item.first.getBeforeLabelResId());
    // Enabled state is always set because a recycled row may carry the state of a previous item.
    viewHolder.label.setEnabled(item.second);

    return convertView;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    return getView(position, convertView, parent);
  }

  public void setItems(List<Pair<Card.ReminderPeriod, Boolean>> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * The view holder
   */
  private static class ViewHolder {
    public TextView label;
  }

}
