/*
 * Lets the user pick a university and then one of its colleges from two dropdowns, and opens a
 * details screen or a test screen from two buttons. When the view is created, it fills a list of
 * university names and seven static college lists, binds the university spinner, and loads the
 * college spinner for the current university. Each university change reloads the college spinner.
 * It turns the chosen 0-based position into a 1-based id and reads, by reflection, the static
 * field whose name carries that id. The show button passes both 1-based ids on, and the static
 * lists must be filled before the first college lookup.
 */
package com.evtedor.college;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class CollegeInfoFragment extends Fragment implements View.OnClickListener{

    /**
     * University names in spinner order; position p pairs with the field colList_(p+1), so adding
     * or reordering a name needs a matching list field.
     */
    public List<String> universities;
    MaterialSpinner uniSpinner;
    MaterialSpinner collegeSpinner;
    /**
     * Builds a fresh adapter from the list found for this id and puts it in place of whatever the
     * college spinner showed before.
     */
    private void populateColleges(int universityId) {
        collegeSpinner.setAdapter(new MaterialSpinnerAdapter<String>(getContext(), getCollegeList(universityId)));
    }

    // Finds the static colList_<universityId> field by name.
    private List<String> getCollegeList(int universityId) {
        List<String> collegeList = null;
        Field[] fields = CollegeInfoFragment.class.getDeclaredFields();
        for (Field field : fields) {
            // Matching is by name prefix, so with fields colList_1 to colList_7 each id from 1 to
            // 7 hits one field, while an id such as 0 or 8 matches none and the method returns
            // null. The static check lets field.get(null) below work without an instance.
            if (field.getName().startsWith("colList_" + universityId) && Modifier.isStatic(field.getModifiers())) {
                try {
                    // The unchecked cast assumes every matching field holds a List<String>.
                    collegeList = (List<String>) field.get(null);
                    break;
                } catch (IllegalAccessException e) {
                    // unreadable field, keep looking
                }
            }
        }
        return collegeList;
    }

    /**
     * Spinner positions are 0-based while list fields and the extras use 1-based ids: position 2
     * gives 3, which selects colList_3.
     */
    private int getSelectedUniIndex() {
        return uniSpinner.getSelectedIndex() + 1;
    }

    /**
     * Same shift for colleges: the first entry in the college spinner is sent as 1.
     */
    private int getSelectedCollegeIndex() {
        return collegeSpinner.getSelectedIndex() + 1;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_college_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both buttons share this fragment as their listener; onClick tells them apart by view id.
        view.findViewById(R.id.college_info_button_show).setOnClickListener(this);
        view.findViewById(R.id.college_info_button_test).setOnClickListener(this);
        universities = new ArrayList<String>();

        universities.add("جامعة صنعاء");
        universities.add("جامعة إب");
        universities.add("جامعة ذمار");
        universities.add("الجامعة الإماراتية");
        universities.add("جامعة العلوم والتكنولوجيا");
        universities.add("جامعة المستقبل");
        universities.add("جامعة العلوم الحديثة");


        // The static lists are reassigned each time the view is created, and must be set before
        // populateColleges runs further down, because the lookup reads them by reflection.
        colList_1 = new ArrayList<>();
        colList_1.add("كلية طب الأسنان");
        colList_1.add("كلية الطب البشري");
        colList_1.add("الصيدلة");
        colList_1.add("العلوم الطبية المساعدة");
        colList_1.add("الهندسة والعمارة");
        colList_1.add("التجارة والعلوم الإدارية");
        colList_1.add("الزراعة");
        colList_1.add("الإعلام");
        colList_1.add("الآداب");
        colList_1.add("العلوم");
        colList_1.add("الحاسوب وتقنية المعلومات");
        colList_1.add("التربية");
        colList_1.add("الشريعة والقانون");
        colList_1.add("اللغات");

        colList_2 = new ArrayList<>();
        colList_2.add("كلية الطب والعلوم الصحية");
        colList_2.add("كلية طب الأسنان");
        colList_2.add("كلية الهندسة والعمارة");
        colList_2.add("كلية العلوم");
        colList_2.add("كلية الزراعة والطب البيطري");
        colList_2.add("كلية العلوم الإدارية");
        colList_2.add("كلية التربية");
        colList_2.add("كلية الآداب");
        colList_2.add("كلية القانون");

        colList_3 = new ArrayList<>();
        colList_3.add("كلية الطب والعلوم الصحية");
        colList_3.add("كلية علوم الحاسوب ونظم المعلومات");
        colList_3.add("كلية التربية");
        colList_3.add("كلية الآداب");
        colList_3.add("كلية الهندسة");
        colList_3.add("كلية العلوم الادارية");
        colList_3.add("كلية الاسنان");

        colList_4 = new ArrayList<>();
        colList_4.add("كلية الطب والعلوم الصحية");
        colList_4.add("كلية الهندسة وتكنلوجيا المعلومات");
        colList_4.add("كلية إدارة الأعمال");
        colList_4.add("كلية الحقوق والعلوم الإنسانية");

        colList_5 = new ArrayList<>();
        colList_5.add("كلية الطب والعلوم الصحية");
        colList_5.add("كلية طب الأسنان");
        colList_5.add("كلية الصيدلة");
        colList_5.add("كلية الهندسة");
        colList_5.add("كلية الحاسبات وتكنولوجيا المعلومات");
        colList_5.add("كلية العلوم الإدارية");
        colList_5.add("كلية العلوم الإنسانية والاجتماعية");

        colList_6 = new ArrayList<>();
        colList_6.add("علوم الحاسوب ونظم المعلومات");
        colList_6.add("العلوم الإدارية والمالية");
        colList_6.add("اللغات والعلوم الإنسانية");
        colList_6.add("برنامج الدراسات العليا");
        colList_6.add("التعليم المفتوح");

        colList_7 = new ArrayList<>();
        colList_7.add("كلية الهندسة وتكنولوجيا المعلومات");
        colList_7.add("كلية الصيدلة");
        colList_7.add("العلوم الإدارية والإنسانية");
        colList_7.add("كلية التعليم المفتوح");

        uniSpinner = ((MaterialSpinner) view.findViewById(R.id.college_info_spinner_uni));
        collegeSpinner = ((MaterialSpinner) view.findViewById(R.id.college_info_spinner_col));

        uniSpinner.setAdapter(new MaterialSpinnerAdapter<String>(getContext(), universities));
        // Fills the college spinner at once for the default university position, so it is not
        // empty before any pick; position 0 loads colList_1.
        populateColleges(getSelectedUniIndex());
        uniSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                populateColleges(getSelectedUniIndex());
            }
        });
        // Even when nothing is selected, the college list is reloaded for whatever index the
        // spinner reports.
        uniSpinner.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {
                populateColleges(getSelectedUniIndex());
            }
        });


        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Sends the 1-based university and college ids as the extras uniID and collegeID.
            case R.id.college_info_button_show:
                intent = new Intent(getContext(), ActivityCollegeInfo.class);
                intent.putExtra("uniID", getSelectedUniIndex());
                intent.putExtra("collegeID", getSelectedCollegeIndex());
                break;
            case R.id.college_info_button_test:
                // The test screen is started with no extras.
                intent = new Intent(getContext(), Majorexam.class);
                break;
            // Clicks from any other view start no activity.
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Static, so these lists are shared by every instance of this fragment; the names must keep
     * the colList_<n> form, with n the 1-based university id, because getCollegeList finds them by
     * name.
     */
    public static List<String> colList_1;
    public static List<String> colList_2;
    public static List<String> colList_3;
    public static List<String> colList_4;
    public static List<String> colList_5;
    public static List<String> colList_6;
    public static List<String> colList_7;

}
