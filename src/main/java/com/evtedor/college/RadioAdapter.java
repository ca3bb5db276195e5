package com.evtedor.college;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * One card per label. The subject id at each position is passed on as the "count" extra, and a zero
 * id greys the card out.
 */
class RadioAdapter extends ArrayAdapter{
    String collegeId;
    Context context;
    String[] labels;
    int[] subjectIds;
    ArrayList<String>selected;
    RadioGroup radioGroup;
    /**
     * labels and subjectIds must have matching positions. collegeId must be numeric text, because the
     * click handler parses it with Integer.parseInt.
     */
    public RadioAdapter(Context context, String[] labels, int[] subjectIds,String collegeId){
        super(context, R.layout.radio_b,R.id.titl_text,labels);
        radioGroup=new RadioGroup(context);
        this.collegeId=collegeId;
        this.labels=labels;
        this.context=context;
        this.subjectIds=subjectIds;
        selected=new ArrayList<String>();

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.radio_b,parent,false);
        TextView theTitle=(TextView)view.findViewById(R.id.titl_text);
        CardView radioCard=(CardView)view.findViewById(R.id.radiocard);


        theTitle.setText(labels[position]);

        // A zero id means disabled text, no elevation and grey color. Any other id means
        // raised and colored.
        if(subjectIds[position]!=0){
            theTitle.setEnabled(true);
            radioCard.setCardElevation(8);
            theTitle.setTextColor(Color.parseColor("#00838f"));
        }
        if(subjectIds[position]==0){
            theTitle.setEnabled(false);
            radioCard.setCardElevation(0);
            theTitle.setTextColor(Color.parseColor("#9d9d9e"));
        }


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                Bundle bundle;
                // selected is cleared on each click, so the "subjects" extra carries only the
                // tapped entry's subject id.
                selected.clear();

                selected.add(""+subjectIds[position]);
                // Without an active package, zero-id entries stop at a toast, and the rest open
                // with user "new". With a package every entry opens, including zero-id ones,
                // with user "activate". All other extras are identical.
                if(!CollegeAccess.hasActivePackage(Integer.parseInt(collegeId))){
                    if(subjectIds[position]==0){
                        Toast.makeText(getContext()," تحتاج تفعيل الباقة",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    intent=new Intent(context,Main2Activity.class);

                    intent.putStringArrayListExtra("subjects",selected);
                    bundle=new Bundle();
                    bundle.putString("result","edtion");
                    bundle.putString("count", ""+subjectIds[position]);
                    bundle.putString("corr","0");
                    bundle.putString("tot","0");
                    bundle.putString("user","new");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                else{

                    intent=new Intent(context,Main2Activity.class);

                    intent.putStringArrayListExtra("subjects",selected);
                    bundle=new Bundle();
                    bundle.putString("result","edtion");
                    bundle.putString("count", ""+subjectIds[position]);
                    bundle.putString("corr","0");
                    bundle.putString("tot","0");
                    bundle.putString("user","activate");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });
        return view;

    }

}
