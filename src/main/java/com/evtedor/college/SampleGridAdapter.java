/*
 * Fills a grid with one cell per sample exam, taken from parallel arrays indexed by position, and
 * opens Main2Activity in sample mode when a cell is tapped. Each cell shows its number over an
 * image, grey when its status is 0 and orange otherwise. If CollegeAccess reports an active
 * package for the college, every cell opens. Otherwise only the first cell opens, and other taps
 * show a toast.
 */
package com.evtedor.college;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class SampleGridAdapter extends BaseAdapter {

    int[] imageIds;
    int[] years ;
    int[] numbers ;
    int[] edNums ;
    int[] results;
    int[] statuses ;
    int subjectId ;
    String collegeId ;

    Activity activity;

    private LayoutInflater inflater = null;

    ArrayList<String> subjectNames ;
    String lockedMessage =  " تحتاج تفعيل الباقة";

    /**
     * Every array must have at least edNums.length entries, because getCount uses that length and
     * getView indexes the others by position. collegeId must parse as an int, or a tap throws
     * NumberFormatException.
     */
    public SampleGridAdapter(Activity activity, int[] edNums, int[] years,
                             int[] imageIds, int[] numbers, int[] results, int subjectId , String collegeId,
                             int[] statuses) {
        this.edNums = edNums;
        this.activity = activity;
        this.imageIds = imageIds;
        this.years = years;
        this.numbers = numbers;
        this.results = results;
        this.statuses = statuses;
        this.subjectId = subjectId;
        this.collegeId = collegeId;
        subjectNames = new ArrayList<>();

        // Each adapter keeps its own activity's inflater.
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return edNums.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a data object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each call inflates its own cell, and the holder only groups the two lookups made during
        // this call.
        final SampleGridAdapter.ViewHolder holder =
                new SampleGridAdapter.ViewHolder();

        convertView =
                inflater.inflate(R.layout.sample_gridlayout, null);

            holder.textView =
                    convertView.findViewById(R.id.os_texts);

                holder.imageView =
                        convertView.findViewById(R.id.os_images);

                // Appending an empty string passes text to setText; a bare int would be read as a
                // resource id.
                holder.textView.setText(numbers[position] + "");
                holder.imageView.setImageResource(imageIds[position]);
                if (statuses[position] ==   0 )
                holder.textView.setBackgroundColor(Color.parseColor("#d0d2d3")); else
                holder.textView.setBackgroundColor(Color.parseColor("#ff7043"));
                convertView.setOnClickListener(new View.OnClickListener() {



        @Override
                    public void onClick(View view) {
                         // Checked on every tap, so activating a package unlocks the cells without
                         // rebuilding the adapter.
                         if(CollegeAccess.hasActivePackage(Integer.parseInt(collegeId)) ) {
                            Intent intent=new Intent(activity, Main2Activity.class);
                            // subjectNames is the empty list from the constructor, and nothing in
                            // this adapter adds to it.
                            intent.putStringArrayListExtra("subjects" , subjectNames);
                            Bundle extras = new Bundle();
                            // Every extra is a string; numbers are converted by appending an empty
                            // string.
                            extras.putString("result", "not");
                            extras.putString("count", "0");
                            extras.putString("corr", "0");
                            extras.putString("tot", "0");
                            extras.putString("type", "sample");
                            extras.putString("sid", subjectId + "");
                            extras.putString("year", years[position] + "");
                            extras.putString("ed", edNums[position] + "");
                             extras.putString("status", statuses[position] + "");
                            intent.putExtras(extras);
                            activity.startActivity(intent);
                        } else if(position == 0)
                        {
                            // Without an active package only the first sample is open
                            Intent intent=new Intent(activity, Main2Activity.class);
                            intent.putStringArrayListExtra("subjects" , subjectNames);
                            Bundle extras = new Bundle();
                            extras.putString("result", "not");
                            extras.putString("count", "0");
                            extras.putString("corr", "0");
                            extras.putString("tot", "0");
                            extras.putString("type", "sample");
                            extras.putString("sid", subjectId + "");
                            extras.putString("year", years[position] + "");
                            // This path always sends ed 1, not the cell's edNums entry.
                            extras.putString("ed", "1");
                            extras.putString("status", statuses[position] + "");
                            intent.putExtras(extras);
                            activity.startActivity(intent);
                        }
                        else {

                             // Shown for any cell other than the first while no package is active.
                             Toast.makeText(activity, lockedMessage ,
                                     Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        return convertView;
    }

    public class ViewHolder {

        TextView textView;

        ImageView imageView;
    }


}
