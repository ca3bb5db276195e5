/*
 * Shows a college's details as four swipeable tabs: info, acceptance, coordination and
 * differentiation. The university and college IDs come from the launching intent and are passed
 * unchanged to every tab fragment. onCreate sets up the colored toolbar and the back action once.
 * The tabs are built in onResume and the adapter is dropped in onPause, so the pager and adapter
 * are recreated on every resume.
 */
package com.evtedor.college;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import klogi.com.RtlViewPager;

public class ActivityCollegeInfo extends AppCompatActivity {

  /**
   * Replaced by setupTabs on each resume and set to null on each pause.
   */
  FragmentPagerItemAdapter tabAdapter;

  /**
   * Builds the adapter and connects pager and tab strip; it must run after setContentView, because
   * it looks up views from the activity_college_info layout.
   */
  private void setupTabs() {

    final SmartTabLayout tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab);

    Bundle arguments = new Bundle();
    // Missing extras fall back to 0. All four fragments receive this one Bundle as their
    // arguments.
    int uniId = this.getIntent().getIntExtra("uniID", 0);
    int collId = this.getIntent().getIntExtra("collegeID", 0);
    arguments.putInt("uniID", uniId);
    arguments.putInt("collegeID", collId);
    tabAdapter =
        new FragmentPagerItemAdapter(
            getSupportFragmentManager(),
            FragmentPagerItems.with(this)
                .add(R.string.cinfo, InfoFragment.class, arguments)
                .add(R.string.cAcceptance, AcceptanceFragment.class, arguments)
                .add(R.string.Coordination, CoordinationFragment.class, arguments)
                .add(R.string.Differentiation, DifferentiationFragment.class, arguments)
                .create());

    final RtlViewPager viewPager = (RtlViewPager) findViewById(R.id.viewpager);
    viewPager.setAdapter(tabAdapter);
    // Four pages with a limit of 3 on each side keeps every tab alive, so switching tabs does not
    // recreate fragments.
    viewPager.setOffscreenPageLimit(3);

    // The tab strip picks indicator colors by tab position, giving each tab its own color.
    tabLayout.setSelectedIndicatorColors(
            getResources().getColor(R.color.md_cyan_400),
            getResources().getColor(R.color.md_orange_400),
            getResources().getColor(R.color.md_green_400),
            getResources().getColor(R.color.md_purple_400),
            getResources().getColor(R.color.md_red_400));
    tabLayout.setViewPager(viewPager);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_college_info);

    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setBackgroundColor(getResources().getColor(R.color.primary));
    findViewById(R.id.tab).setBackgroundColor(getResources().getColor(R.color.primary));
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();

    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
    actionBar.setTitle(R.string.activity_college_info_title);
    // The status bar color and the toolbar_shadow view are only changed on Lollipop and later;
    // older devices keep both as they were.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(getResources().getColor(R.color.primary));
      findViewById(R.id.include).findViewById(R.id.toolbar_shadow).setVisibility(View.INVISIBLE);
    }
    // The toolbar's second child view acts as a back button. Calling super.onBackPressed directly
    // runs AppCompatActivity's own handling.
    toolbar
        .getChildAt(1)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                ActivityCollegeInfo.super.onBackPressed();
              }
            });
  }

  @Override
  protected void onPause() {
    // The adapter is rebuilt from scratch in onResume, so nothing from the old one is reused.
    tabAdapter = null;
    super.onPause();
  }

  @Override
  protected void onResume() {
    setupTabs();
    super.onResume();
  }
}
