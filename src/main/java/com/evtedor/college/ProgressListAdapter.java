/*
 * Builds list rows, each a title, two detail lines and a donut progress ring, from parallel arrays
 * given at construction.
 */
package com.evtedor.college;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;

class ProgressListAdapter extends ArrayAdapter{

    private String[] titles;
    private String[] details;
    private String[] details2;
    int[] progress;
    /**
     * All four arrays are indexed by row position. The row count comes from titles, so the other
     * arrays must be at least as long.
     */
    public ProgressListAdapter(Context context, String[] titles,String[] details,String[] details2,int[] progress){
        super(context,R.layout.my_list,R.id.titl_text,titles);
        this.titles=titles;
        this.details=details;
        this.details2=details2;
        this.progress=progress;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View view=layoutInflater.inflate(R.layout.my_list,parent,false);
        TextView theTitle=(TextView)view.findViewById(R.id.titl_text);
        TextView theDetail=(TextView)view.findViewById(R.id.dtl_text);
        TextView theDetail2=(TextView)view.findViewById(R.id.dtl_text2);
        final DonutProgress donutProgress=(DonutProgress) view.findViewById(R.id.progress_bar);

        // The ring's maximum is 100, so each progress entry reads as a percent: 45 fills 45 of
        // 100.
        donutProgress.setMax(100);
        donutProgress.setProgress(progress[position]);
        theTitle.setText(titles[position]);
        theDetail.setText(details[position]);
        theDetail2.setText(details2[position]);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (position){
                    case 0:



                }

            }
        });
        return view;

    }

}
