/*
 * Lists per-subject progress for the user's college, showing a subject name, a total of models and
 * a score. When the college has any activated package, subjects are filtered by a WHERE clause
 * built from the activated package numbers; otherwise the subject group for the college is loaded
 * by id. Each cursor row fills parallel title, total text, score text and score arrays, which are
 * passed to ProgressListAdapter.
 */
package com.evtedor.college;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class EvaluationFragment extends Fragment {

    /**
     * Both loaders use a DataAdapter separate from the one opened in loadEvaluations and close it
     * before returning; the caller closes the returned cursor.
     */
    private Cursor loadCursorById(int college, Context context) {
        DataAdapter db = new DataAdapter(context);
        db.createDataBase();
        db.openDatabase();
        Cursor cursor = db.querySubjectGroup(college);
        db.close();
        return cursor;
    }

    private Cursor loadCursorByQuery(String query, Context context) {
        DataAdapter db = new DataAdapter(context);
        db.createDataBase();
        db.openDatabase();
        Cursor cursor = db.querySubjects(query);
        db.close();
        return cursor;
    }

    private void loadEvaluations(View view) {
        if (view != null) {
            PreferenceStore prefs = new PreferenceStore(view.getContext());
            // With no stored college the id is -1, hasActivePackage returns false, and the by-id
            // loader is used.
            int college = prefs.getInt("collegeID", -1);
            DataAdapter dataAdapter = new DataAdapter(view.getContext());
            dataAdapter.createDataBase();
            dataAdapter.openDatabase();
            // WHERE clause restricted to the activated packages of the college
            String query = " WHERE uni_id= " + college + " AND ( ";
            // A clause gets " OR " only when a lower-numbered package was already added; for
            // example, with only packages 2 and 3 activated for college 2, the result is " WHERE
            // uni_id= 2 AND (  package = 2 OR package = 3 )".
            if (CollegeAccess.getPackageStatus(college, 1) == CollegeAccess.STATUS_ACTIVATED) {
                query += "package = 1 ";
            }
            if (CollegeAccess.getPackageStatus(college, 2) == CollegeAccess.STATUS_ACTIVATED) {
                if (CollegeAccess.getPackageStatus(college, 1) == CollegeAccess.STATUS_ACTIVATED) {
                    query += " OR package = 2";
                } else {
                    query += " package = 2";
                }
            }
            if (CollegeAccess.getPackageStatus(college, 3)
                    == CollegeAccess.STATUS_ACTIVATED) {
                if (CollegeAccess.getPackageStatus(college, 1)
                        != CollegeAccess.STATUS_ACTIVATED &&
                        CollegeAccess.getPackageStatus(college, 2)
                                != CollegeAccess.STATUS_ACTIVATED) {
                    query += " package = 3";
                } else {
                    query += " OR package = 3";
                }
            }
            if (CollegeAccess.getPackageStatus(college, 4)
                    == CollegeAccess.STATUS_ACTIVATED) {
                if (CollegeAccess.getPackageStatus(college, 1)
                        != CollegeAccess.STATUS_ACTIVATED &&
                        CollegeAccess.getPackageStatus(college, 2)
                                != CollegeAccess.STATUS_ACTIVATED &&
                        CollegeAccess.getPackageStatus(college, 3)
                                != CollegeAccess.STATUS_ACTIVATED) {
                    query += " package = 4";
                } else {
                    query += " OR package = 4";
                }
            }
            query += " )";
            Cursor cursor;
            // The built query is used only when hasActivePackage is true; for colleges 1 to 3 that
            // checks packages 1 to 4, the same four tested above, so the parentheses are never
            // empty on this path.
            if (CollegeAccess.hasActivePackage(college)) {
                cursor = loadCursorByQuery(query, view.getContext());
            } else {
                cursor = loadCursorById(college, view.getContext());
            }
            // The do-while reads the current row before advancing, so the cursor must already be
            // on its first row.
            if (cursor != null && cursor.getCount() > 0) {
                String[] titles = new String[cursor.getCount()];
                String[] totalTexts = new String[titles.length];
                String[] scoreTexts = new String[titles.length];
                int[] scores = new int[titles.length];
                int i = 0;
                do {
                    titles[i] = cursor.getString(cursor.getColumnIndex("s_name"));
                    totalTexts[i] = "مجموع النماذج : ( " + cursor.getString(cursor.getColumnIndex("totals")) + " ) ";
                    // "totals" and "correct" must parse as integers, or NumberFormatException
                    // escapes from onViewCreated.
                    int totInt = Integer.parseInt(cursor.getString(cursor.getColumnIndex("totals")));
                    int corrInt = Integer.parseInt(cursor.getString(cursor.getColumnIndex("correct")));
                    // A zero total is handled on its own, so the division below never runs with a
                    // zero divisor and the score reads 0.
                    if (totInt == 0) {
                        scores[i] = 0;
                        scoreTexts[i] = "الدرجة: ( 0 ) ";
                    }
                    if (totInt != 0) {
                        scores[i] = (int) ((double) corrInt / (double) totInt);
                        scoreTexts[i] = "الدرجة: ( " + scores[i] + " ) ";
                    }
                    i++;
                } while (cursor.moveToNext());
                cursor.close();
                ListView evaluationList = view.findViewById(R.id.listev);

                ProgressListAdapter adapter = new ProgressListAdapter(view.getContext(), titles, totalTexts, scoreTexts, scores);

                evaluationList.setAdapter(adapter);
                // dataAdapter, opened at the start, is closed on both paths.
                dataAdapter.close();
            } else {
                if (cursor != null) cursor.close();
                dataAdapter.close();
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_evalution, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadEvaluations(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
