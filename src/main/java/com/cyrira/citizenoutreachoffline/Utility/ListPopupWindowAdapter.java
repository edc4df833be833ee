/*
 * Backs a popup list with a fixed list of strings. The count and items come straight from that
 * list, the item id is just the position, and each row is the platform's one-line TextView. Every
 * bind sets a fresh click listener, so a recycled row reports the string it shows now, not the one
 * it first held.
 */
package com.cyrira.citizenoutreachoffline.Utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per string of a picker popup; a tap hands that string to the listener.
 */
public class ListPopupWindowAdapter extends BaseAdapter {

    Context context;
    List<String> items;
    OnClickDeleteButtonListener listener;

    public ListPopupWindowAdapter(Context context, List<String> items, OnClickDeleteButtonListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when it is given; the cast holds because every row comes from
        // simple_list_item_1, which is a TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(items.get(position));
        // The listener receives the text, not the position, so two equal strings in the list
        // cannot be told apart.
        row.setOnClickListener(v -> listener.onClickDeleteButton(items.get(position)));
        return row;
    }

    public interface OnClickDeleteButtonListener {
        void onClickDeleteButton(String selected);
    }
}
