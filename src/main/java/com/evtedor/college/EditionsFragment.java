/*
 * Fills a grid of exam editions for one subject, with a grade image for each edition, and
 * refreshes it each time the fragment resumes. The subject id comes from the "count" argument and
 * the college from stored preferences. Each cursor row becomes one index in several parallel
 * arrays (edition number, year, result, status, row number, image), which are passed together to
 * SampleGridAdapter. Whether every edition shows its grade image or only the first one does
 * depends on CollegeAccess.hasActivePackage for that college.
 */
package com.evtedor.college;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

public class EditionsFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    GridView editionGrid;

    /**
     * Reloads on every onResume() call; loadEditions ignores a null view.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadEditions(getView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edtions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        GridView alleditions = view.findViewById(R.id.edtiongrid);
        alleditions.setGravity(Gravity.CENTER);
        int columnCount;
        // Screens above 560 dpi get four columns, all others three.
        if(getResources().getDisplayMetrics().densityDpi>560) {
            columnCount = 4;
        } else {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(alleditions.getLayoutParams());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            columnCount = 3;
        }
        alleditions.setNumColumns(columnCount);
        loadEditions(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void loadEditions(final View mainView) {

        if (mainView != null) {
            int[] eds;
            int[] years;
            int[] edResults;
            int[] edStatus;

            int[] rownumbers;


            // Defaults to college 1 here when no college is stored, unlike the -1 default in the
            // other screens.
            int collegeId = new PreferenceStore(mainView.getContext()).getInt("collegeID", 1);
            String collegeIdText = "" + collegeId;

            // getArguments() must be non-null and "count" must hold an integer string, or parseInt
            // throws NumberFormatException.
            String subjectIdText = getArguments().getString("count");
            getArguments().getString("user");
            int subjectId = Integer.parseInt(subjectIdText);
            editionGrid = (GridView) mainView.findViewById(R.id.edtiongrid);
            // Each load opens its own DataAdapter and closes it on both the data path and the
            // empty path.
            DataAdapter mDbHelper = new DataAdapter(getContext());
            mDbHelper.openDatabase();
            Cursor mCur = mDbHelper.queryEditionsBySubject(subjectId);
            // The do-while reads the current row before advancing, so the cursor must already be
            // on its first row. A null or empty cursor leaves the grid untouched and is closed.
            if (mCur != null && mCur.getCount() > 0) {
                // All arrays are sized to the row count, so index c, starting at 0, addresses the
                // same row in each.
                edStatus = new int[mCur.getCount()];
                eds = new int[mCur.getCount()];
                years = new int[mCur.getCount()];
                edResults = new int[mCur.getCount()];

                rownumbers = new int[mCur.getCount()];
                int photo[] = new int[mCur.getCount()];
                int c = 0;
                int rowNumber = 1;
                do {
                    // Columns are read as strings and then parsed, so a non-numeric value in any
                    // of these four columns throws.
                    eds[c] = Integer.parseInt(mCur.getString(mCur.getColumnIndex("ednum")));
                    years[c] = Integer.parseInt(mCur.getString(mCur.getColumnIndex("years")));
                    edResults[c] = Integer.parseInt(mCur.getString(mCur.getColumnIndex("ed_result")));
                    edStatus[c] = Integer.parseInt(mCur.getString(mCur.getColumnIndex("status")));
                    // Evaluated again for every row, so the activation lookups repeat for each
                    // edition.
                    if (!CollegeAccess.hasActivePackage(collegeId)) {
                        // without an active package only the first edition shows its result
                        if (c == 0 && edResults[c] == 0) {

                            photo[c] = R.drawable.sleeping;
                        } else if (c == 0 && edResults[c] > 0 && edResults[c] < 50) {

                            photo[c] = R.drawable.fail;
                        } else if (c == 0 && edResults[c] > 49 && edResults[c] < 70) {

                            photo[c] = R.drawable.good;
                        } else if (c == 0 && edResults[c] > 69 && edResults[c] < 85) {

                            photo[c] = R.drawable.vgood;
                        } else if (c == 0 && edResults[c] > 84 && edResults[c] <= 100) {

                            photo[c] = R.drawable.exlent;
                        } else {
                            photo[c] = R.drawable.newuser;
                        }
                    } else {

                        // Grade bands: 0 is sleeping, 1 to 49 fail, 50 to 69 good, 70 to 84 vgood,
                        // 85 to 100 exlent.
                        if (edResults[c] == 0) {

                            photo[c] = R.drawable.sleeping;
                        } else if (edResults[c] > 0 && edResults[c] < 50) {

                            photo[c] = R.drawable.fail;
                        } else if (edResults[c] > 49 && edResults[c] < 70) {

                            photo[c] = R.drawable.good;
                        }
                        else if (edResults[c] > 69 && edResults[c] < 85) {

                            photo[c] = R.drawable.vgood;
                        } else if (edResults[c] > 84 && edResults[c] <= 100) {

                            photo[c] = R.drawable.exlent;
                        }
                    }

                    // Row numbers are 1-based, so with c = 2, rowNumber = 3.
                    rownumbers[c] = rowNumber;
                    c++;
                    rowNumber++;

                } while (mCur.moveToNext());
                // Closing the database and cursor before building the adapter is possible because
                // all row data has already been copied into the arrays.
                mDbHelper.close();
                mCur.close();
                editionGrid.setAdapter(new SampleGridAdapter(getActivity(), eds, years, photo, rownumbers, edResults, subjectId, collegeIdText, edStatus));
            } else {
                if (mCur != null) mCur.close();
                mDbHelper.close();
            }
        }
    }
}
