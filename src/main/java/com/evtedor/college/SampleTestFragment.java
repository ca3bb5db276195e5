/*
 * Shows a single-choice list of subjects for a sample test. When its view is created,
 * populateSubjects reads the stored college id and builds a WHERE clause from the package statuses
 * in CollegeAccess. It loads subjects through that clause when a package is active, and by college
 * id otherwise. The rows go into parallel title and id arrays for a RadioAdapter. No action is
 * attached to the list here.
 */
package com.evtedor.college;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class SampleTestFragment extends Fragment
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.sampletest, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The two string arguments are read only when the fragment was given an arguments bundle,
        // so both stay null otherwise.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }


    /**
     * Creates the adapter, prepares and opens its database, runs querySubjectGroup for the college
     * id, then closes the adapter before returning the cursor.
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
     * Follows the same open, query, close order, but with querySubjects and the package clause.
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

    private void populateSubjects(View view)
    {

        if (view != null)
        {
            PreferenceStore preferenceStore = new PreferenceStore(view.getContext());
            // With no stored "collegeID" the id is -1, and that value flows into the query string
            // and the adapter.
            int collegeId = preferenceStore.getInt("collegeID", -1);
            // Each package from 1 to 4 with status 555 is added. " OR " goes in front only when a
            // lower-numbered one already matched. With packages 1 and 3 and college 2 the clause
            // reads " WHERE uni_id= 2 AND ( package = 1  OR package = 3 )".
            String query = " WHERE uni_id= "+collegeId+" AND ( ";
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

            Cursor cursor = null;
            // The same hasActivePackage check picks the loader here and sizes the arrays below.
            if (CollegeAccess.hasActivePackage(collegeId))
                cursor = loadSubjectsByQuery(query, view.getContext());
            else
                cursor = loadSubjectsByIndex(collegeId, view.getContext());
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    // Inactive colleges get nine extra slots. A 3-row cursor gives length 12, with
                    // rows at 0 to 2 and fixed entries at 3 to 11.
                    String[] titles = CollegeAccess.hasActivePackage(collegeId) ? new String[cursor.getCount()] : new String[cursor.getCount() + 9];
                    int[] subjectIds = CollegeAccess.hasActivePackage(collegeId) ? new int[cursor.getCount()] : new int[cursor.getCount() + 9];
                    int index = 0;
                    // Reads the current row before advancing, so the cursor must start on its
                    // first row.
                    do
                    {
                        titles[index] = cursor.getString(cursor.getColumnIndex("s_name"));
                        subjectIds[index++] = Integer.parseInt(cursor.getString(cursor.getColumnIndex("s_id")));
                    } while (cursor.moveToNext());
                    cursor.close();
                    // Nine fixed titles with subject id 0 fill the reserved slots, continuing from
                    // the loop's index.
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
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {

                        subjectList.setDividerHeight(24);
                    }
                    // The radio adapter takes the same parallel arrays and the college id as a
                    // string.
                    final RadioAdapter adapter=new RadioAdapter(view.getContext(), titles, subjectIds, collegeId+"");
                    subjectList.setAdapter(adapter);

                }
                else
                    cursor.close();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Filling the list waits until the inflated view is passed in, since populateSubjects
        // finds the list inside it.
        populateSubjects(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
}
