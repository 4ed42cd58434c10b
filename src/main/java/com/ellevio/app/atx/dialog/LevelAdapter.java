/*
 * Supplies the single-choice list of signal levels for SignalLevelDialog. Levels are integers in
 * tenths of the unit, built once from a range and wrapped in LevelItem rows. getView reuses row
 * views through LevelViewHolder. The dialog's listeners use getLevel and indexOfLevel to map
 * between levels and list positions.
 */
package com.ellevio.app.atx.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellevio.lib.reader.model.IntPair;

import java.util.ArrayList;

final class LevelAdapter extends BaseAdapter {
    final SignalLevelDialog dialog;

    private LayoutInflater inflater;
    private ArrayList levels;

    /**
     * Example: range (-900, -400) yields -400, -410, and so on down to -590. The 20-entry cap
     * stops the list there, before it reaches the lower bound.
     */
    public LevelAdapter(SignalLevelDialog dialog, Context context, IntPair range) {
        super();
        this.dialog = dialog;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        levels = new ArrayList();

        // levels from the upper bound downwards in steps of 10, at most 20 entries
        for (int i = range.getSecond(), c = 0; i >= range.getFirst() && c < 20; i -= 10, c++) {
            levels.add(new LevelItem(this,  i));
        }
    }

    public int getLevel(int position) {
        return ((LevelItem)levels.get(position)).getValue();
    }

    /**
     * Returns the position of an exact match. When the value is absent it returns 0, which is the
     * top and highest entry.
     */
    public int indexOfLevel(int value) {
        for (int i = 0; i < levels.size(); i++) {
            if (((LevelItem)levels.get(i)).getValue() == value) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    /**
     * Returns the boxed level number, not the LevelItem.
     */
    @Override
    public Object getItem(int position) {
        return ((LevelItem)levels.get(position)).getValue();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LevelViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            holder = new LevelViewHolder(this, view);
        } else {
            holder = (LevelViewHolder) view.getTag();
        }
        holder.bind((LevelItem) levels.get(position));
        return view;
    }
}
