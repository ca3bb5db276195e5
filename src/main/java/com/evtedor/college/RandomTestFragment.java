/*
 * Lists the subjects a student can pick for a random test and starts Main2Activity with the picks.
 * Once the view exists, populateSubjects reads the stored college id and builds a WHERE clause
 * from the package statuses in CollegeAccess. It then loads subjects either through that clause or
 * by college id alone. The rows become parallel title and id arrays for a CheckBoxAdapter, and the
 * start button reads that adapter's selection to fill the intent extras.
 */
package com.evtedor.college;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

public class RandomTestFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Passing false for attachToRoot returns the layout without adding it to container, and
        // populateSubjects looks up its list and button in onViewCreated.
        return inflater.inflate(R.layout.randomtest, container, false);
    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


    }

    /**
     * Runs the adapter steps in a fixed order (create the database, open it, query, close) and
     * returns the cursor from querySubjectGroup for one college id.
     */
    private Cursor loadSubjectsByIndex(int collegeId, Context context)
    {
        DataAdapter dataAdapter = new DataAdapter(context);
        dataAdapter.createDataBase();
        dataAdapter.openDatabase();
        Cursor cursor = dataAdapter.querySubjectGroup(collegeId);
        dataAdapter.close();
        return cursor;
    }
    /**
     * Same steps as loadSubjectsByIndex, but the cursor comes from querySubjects with the WHERE
     * clause built in populateSubjects.
     */
    private Cursor loadSubjectsByQuery(String query, Context context)
    {
        DataAdapter dataAdapter = new DataAdapter(context);
        dataAdapter.createDataBase();
        dataAdapter.openDatabase();
        Cursor cursor = dataAdapter.querySubjects(query);
        dataAdapter.close();
        return cursor;
    }

    private void populateSubjects(View view,String challenge)
    {

        if (view != null)
        {
            PreferenceStore preferenceStore = new PreferenceStore(view.getContext());
            // The college id falls back to 1 when nothing is stored under "collegeID".
            int collegeId = preferenceStore.getInt("collegeID", 1);
            // Trace for college 5 where only packages 2 and 4 have status 555: the clause ends as
            // " WHERE uni_id= 5 AND (  package = 2 OR package = 4 )".
            String query = " WHERE uni_id= "+collegeId+" AND ( ";
            // A package from 1 to 4 is added only when its status is 555. Each later package gets
            // an " OR " prefix only if some lower-numbered package was already added, so the first
            // one added never starts with OR.
            if (CollegeAccess.getPackageStatus(collegeId, 1) == 555)
                query += "package = 1 ";
            if (CollegeAccess.getPackageStatus(collegeId, 2) == 555)
                query += (CollegeAccess.getPackageStatus(collegeId, 1) == 555) ? " OR package = 2" : " package = 2";
            if (CollegeAccess.getPackageStatus(collegeId, 3) == 555)
                query += ((CollegeAccess.getPackageStatus(collegeId, 1) == 555) || (CollegeAccess.getPackageStatus(collegeId, 2) == 555)) ?
                        " OR package = 3" : " package = 3";
            if (CollegeAccess.getPackageStatus(collegeId, 4) == 555)
                query += ((CollegeAccess.getPackageStatus(collegeId, 1) == 555) || (CollegeAccess.getPackageStatus(collegeId, 2) == 555) || (CollegeAccess.getPackageStatus(collegeId, 3) == 555) )?
                        " OR package = 4" : " package = 4";
            query += " )";
            // queryKind records which loader produced the rows. The click handler reads it to set
            // the "ed" extra.
            String queryKind="new";
            Cursor cursor = null;
            // With an active package the subjects come from the package clause. Otherwise they
            // come by college id and are tagged "new".
            if (CollegeAccess.hasActivePackage(collegeId)) {
                cursor = loadSubjectsByQuery(query, view.getContext());
                queryKind="active";
            } else {
                cursor = loadSubjectsByIndex(collegeId, view.getContext());
                queryKind="new";
            }
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    // Without an active package both arrays get nine extra slots for the fixed
                    // entries added below. A 4-row cursor gives arrays of 13: slots 0 to 3 come
                    // from the cursor and slots 4 to 12 are the fixed entries.
                    String[] titles = CollegeAccess.hasActivePackage(collegeId) ? new String[cursor.getCount()] : new String[cursor.getCount() + 9];
                    int[] subjectIds = CollegeAccess.hasActivePackage(collegeId) ? new int[cursor.getCount()] : new int[cursor.getCount() + 9];
                    int index = 0;
                    // The do-while reads the current row before calling moveToNext, so the cursor
                    // must already sit on its first row. Rows with an s_id that does not parse as
                    // an integer throw NumberFormatException.
                    do
                    {
                        titles[index] = cursor.getString(cursor.getColumnIndex("s_name"));
                        subjectIds[index++] = Integer.parseInt(cursor.getString(cursor.getColumnIndex("s_id")));
                    } while (cursor.moveToNext());
                    cursor.close();
                    // Appends nine fixed titles, each with subject id 0, after the loaded rows.
                    // Index keeps counting from where the cursor loop stopped.
                    if(!CollegeAccess.hasActivePackage(collegeId)) {
                        titles[index] = "كيمياء - طب";
                        subjectIds[index++] = 0;
                        titles[index] = "فيزياء - طب";
                        subjectIds[index++] = 0;
                        titles[index] = "انجليزي - طب";
                        subjectIds[index++] = 0;
                        titles[index] = "رياضيات - هندسة";
                        subjectIds[index++] = 0;
                        titles[index] = "انجليزي - هندسة";
                        subjectIds[index++] = 0;
                        titles[index] = "رياضيات - تجارة";
                        subjectIds[index++] = 0;
                        titles[index] = "انجليزي - تجارة";
                        subjectIds[index++] = 0;
                        titles[index] = "رياضيات - الحاسوب";
                        subjectIds[index++] = 0;
                        titles[index] = "انجليزي - الحاسوب";
                        subjectIds[index++] = 0;
                    }
                    ListView subjectList = view.findViewById(R.id.listsub);
                    // The 24-pixel divider is set only on API level 21 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {

                        subjectList.setDividerHeight(24);
                    }
                    // The college id reaches the adapter as a string, and the titles and ids stay
                    // paired by array position.
                    final CheckBoxAdapter adapter=new CheckBoxAdapter(view.getContext(), titles, subjectIds, collegeId+"");

                    subjectList.setAdapter(adapter);
                    // Copied into a final local so the anonymous click listener can read it.
                    final String chosenQueryKind=queryKind;
                    FloatingActionButton startButton = view.findViewById(R.id.str);

                    startButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            adapter.notifyDataSetChanged();
                            // Nothing starts unless at least one subject is selected. With no
                            // selection, only a short toast is shown.
                            if(adapter.getSelected().size()>0) {
                                Intent intent = new Intent(view.getContext(), Main2Activity.class);
                                intent.putStringArrayListExtra("subjects",adapter.getSelected());
                                Bundle bundle = new Bundle();
                                // The activity receives string extras, with counters at "0", type
                                // "random" and subject id "0".
                                bundle.putString("result", "not");
                                bundle.putString("count", "0");
                                bundle.putString("corr", "0");
                                bundle.putString("tot", "0");
                                bundle.putString("type", "random");
                                int subid = 0;
                                bundle.putString("sid", subid+"");
                                // "ed" is "1" for subjects loaded by college id and "0" for
                                // subjects loaded through the package clause.
                                if(chosenQueryKind.equals("new")) {
                                    bundle.putString("ed", "1");
                                }
                                if(!chosenQueryKind.equals("new")) {
                                    bundle.putString("ed", "0");
                                }
                                String challenge_id="default";
                                // The challenge passes through only as "subchallenge" or
                                // "unitchallenge". Any other value is sent as "default".
                                if(challenge.equals("subchallenge")||challenge.equals("unitchallenge")) {
                                    challenge_id = challenge;
                                }
                                bundle.putString("challenge", challenge_id);
                                intent.putExtras(bundle);
                                view.getContext().startActivity(intent);
                                // The selection is cleared after the activity starts, so returning
                                // to this screen shows no boxes checked.
                                adapter.clearSelection();
                            }
                            else
                                Toast.makeText(view.getContext(), " اختار المادة "
                                        , Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else
                    cursor.close();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // getArguments() is called without a null check, so the fragment must be created with an
        // arguments bundle. A missing "challenge" key yields "default".
        populateSubjects(view,getArguments().getString("challenge","default"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }





}
