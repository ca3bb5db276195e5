/*
 * Sets up the onboarding screens on top of a base onboarding activity. onCreate builds four pages,
 * each from a title string, a description string and an icon, gives them the same styling and
 * passes them to the base class along with display settings. When the base class reports the end,
 * onFinish swaps in an information fragment and hides the floating button.
 */
package com.evtedor.college;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OnboardingActivity extends BaseOnboardingActivity {
    List<TestItem>onboardingItems;


    @Override
    public void skipToEnd() {
        super.skipToEnd();
    }

    @Override
    public void onFinish() {
        BoardingInfoFragment fragment = new BoardingInfoFragment();
        FragmentTransaction transaction  =  getSupportFragmentManager().beginTransaction();
        // The transaction replaces the onboarder container and is committed without being added to
        // the back stack, so pressing Back does not bring the pages back.
        transaction.replace(R.id.cl_onboarder,fragment);
        transaction.commit();
        // The floating button is hidden once the information fragment has replaced the pages.
        findViewById(R.id.fab).setVisibility(View.GONE);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        onboardingItems = new ArrayList<>();

        TestItem learn_lesson = new TestItem(R.string.boarding_learn_first_title, R.string.boarding_learn_first_description, R.drawable.boarding_icon_01);
        TestItem earn_certificates = new TestItem(R.string.boarding_learn_second_title, R.string.boarding_learn_second_description, R.drawable.boarding_icon_02);
        TestItem check_results = new TestItem(R.string.boarding_learn_fourth_title,R.string.boarding_learn_fourth_description, R.drawable.boarding_icon_04);
        TestItem register = new TestItem(R.string.boarding_learn_final_title, R.string.boarding_learn_final_description, R.drawable.boarding_icon_01);

        // All four pages get the same white setCorrect and setTotal values and the primary
        // background, so a colour change for one page has to be repeated for each of the others.
        learn_lesson.setCorrect(R.color.white);
        learn_lesson.setTotal(R.color.white);
        learn_lesson.setBackgroundColor(R.color.primary);

        earn_certificates.setCorrect(R.color.white);
        earn_certificates.setTotal(R.color.white);
        earn_certificates.setBackgroundColor(R.color.primary);

        check_results.setCorrect(R.color.white);
        check_results.setTotal(R.color.white);
        check_results.setBackgroundColor(R.color.primary);
        register.setCorrect(R.color.white);
        register.setTotal(R.color.white);
        register.setBackgroundColor(R.color.primary);

        findViewById(R.id.vp_onboarder_pager).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);




        findViewById(R.id.vp_onboarder_pager).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);



        // The pages appear in the order they are added here.
        onboardingItems.add(learn_lesson);
        onboardingItems.add(earn_certificates);
        onboardingItems.add(check_results);
        onboardingItems.add(register);



        setVisible(true);
        setDividerVisibility(View.GONE);
        setFinishText("NEXT");
        setFinalStep(true);
        // The pages are passed over last, after the display settings above.
        setPages(onboardingItems);

    }
}
