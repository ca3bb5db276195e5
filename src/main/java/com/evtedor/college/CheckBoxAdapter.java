/*
 * Lists labelled checkboxes, one per entry of labels, each tied to the id at the same index of
 * ids. An id of 0 marks a row that is greyed out and disabled; other rows are enabled and report
 * check changes to onCheckedChanged, which keeps the checked ids in selected as strings. Tapping a
 * row toggles its checkbox, and without an active package for the college a tap on a zero-id row
 * shows inactiveMessage in a toast instead.
 */
package com.evtedor.college;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

class CheckBoxAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    Context context;
    /**
     * Ids of checked rows as decimal strings, e.g. id 42 is kept as "42"; it outlives the row
     * views, so getView restores each checkbox from it.
     */
    ArrayList<String> selected;
    /**
     * Each adapter inflates with its own context.
     */
    private LayoutInflater inflater = null;
    String[] labels;
    int[] ids;
    String collegeId;
    /**
     * Toast text for a tap on a zero-id row when the college has no active package.
     */
    String inactiveMessage = " تحتاج تفعيل الباقة";

    public CheckBoxAdapter(Context context, String[] labels, int[] ids, String collegeId) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.collegeId = collegeId;
        this.labels = labels;
        this.context = context;
        this.ids = ids;
        selected = new ArrayList<String>();
    }

    public ArrayList<String> getSelected() {
        return selected;
    }

    public void clearSelection() {
        selected.clear();
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView titleView;
        CheckBox checkBox;
        CardView cardView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated on every call and convertView is ignored. Its checkbox shows
        // whether the row's id is selected.
        final ViewHolder holder = new ViewHolder();
        final View view = inflater.inflate(R.layout.check_box, null);
        holder.checkBox = (CheckBox) view.findViewById(R.id.subcheck);
        holder.titleView = (TextView) view.findViewById(R.id.titl_text1);
        holder.cardView = (CardView) view.findViewById(R.id.checkcard);
        holder.titleView.setText(labels[position]);
        // The row's id becomes the checkbox's view id, which is how onCheckedChanged and the row's
        // click handler tell rows apart.
        holder.checkBox.setId(ids[position]);
        // Restored before the listener is attached, so setting the saved state does not add the id
        // to selected again.
        holder.checkBox.setChecked(selected.contains("" + ids[position]));
        if (ids[position] != 0) {
            holder.checkBox.setOnCheckedChangeListener(this);
            holder.checkBox.setEnabled(true);
            holder.titleView.setTextColor(Color.parseColor("#00838f"));
            holder.cardView.setCardElevation(8f);

        }
        if (ids[position] == 0) {
            holder.checkBox.setEnabled(false);
            holder.titleView.setTextColor(Color.parseColor("#9d9d9e"));
            holder.cardView.setCardElevation(0f);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CheckBox checkBox = (CheckBox) view.findViewById(ids[position]);

                // collegeId must be decimal integer text, or parseInt throws
                // NumberFormatException.
                if (!CollegeAccess.hasActivePackage(Integer.parseInt(collegeId))) {
                    if (ids[position] != 0) {
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                        } else {
                            checkBox.setChecked(true);
                        }
                    } else {
                        Toast.makeText(context, inactiveMessage, Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // With an active package every row toggles, but a zero-id checkbox has no
                    // listener, so its id never enters selected.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                    {
                        switch (position) {
                            default:
                                break;
                        }
                    }
                }

            }

        });
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selected.add("" + buttonView.getId());
        } else {
            // ArrayList.remove(Object) drops one equal string; an id that is not present leaves
            // the list unchanged.
            selected.remove("" + buttonView.getId());
        }
    }

}
