/*
 * Runs an onboarding pager: a subclass calls setPages once super.onCreate has found the views, and
 * the activity listens to its own pager and buttons. Scrolling blends the background between
 * neighbouring page colors and, with tinting on, paints the buttons panel a darker shade;
 * selecting a page moves the indicator and swaps next for finish on the last page. Buttons
 * advance, skip or call the subclass's onFinish, and setFinalStep leaves only the floating button.
 */
package com.evtedor.college;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import java.util.List;

public abstract class BaseOnboardingActivity extends LocalizationActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager pager;
    private CircleIndicatorView indicator;
    private ImageButton nextButton;
    private Button skipButton;
    private Button finishButton;
    private OnboardingPagerAdapter pagerAdapter;
    /**
     * Background color per page, in page order, filled by setPages from the same item list as the
     * adapter.
     */
    private Integer[] pageColors;
    private ArgbEvaluator evaluator;
    private View divider;
    private FloatingActionButton fab;
    private FrameLayout buttonsLayout;
    /**
     * When true, onPageScrolled also paints the buttons panel and hides the divider.
     */
    private boolean tintEnabled = false;
    private boolean finalStep = false;

    /**
     * Scales the HSV value (brightness) by 0.9, keeping hue and saturation; a color with value 1.0
     * comes out at 0.9.
     */
    private int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.9f;
        return Color.HSVToColor(hsv);
    }

    private void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    protected void skipToEnd() {
        // The index equals the count, one past the last page; ViewPager clamps it, so the pager
        // lands on the last page.
        pager.setCurrentItem(pagerAdapter.getCount());
    }

    /**
     * Allows you to set text for 'finish' button.
     *
     * @param text Text for button.
     */
    public void setFinishText(CharSequence text) {
        finishButton.setText(text);
    }

    /**
     * Sets pages for onboarding.
     *
     * @param items List of onboardet items.
     */
    public void setPages(List<TestItem> items) {
        // Adapter, colors and indicator dots are all built from the same list, so their lengths
        // match; the views used here exist only after onCreate.
        pagerAdapter = new OnboardingPagerAdapter(items, getSupportFragmentManager());

        pager.setAdapter(pagerAdapter);
        pageColors = ColorHelper.resolveColors(this, items);
        indicator.setPageIndicators(items.size());
    }

    /**
     * Allows tinting buttons panel.
     *
     * @param tintEnabled Indicates whether tinting is enabled.
     */
    public void setTintEnabled(boolean tintEnabled) {
        this.tintEnabled = tintEnabled;
    }

    /**
     * Gets called when last page was finished.
     */
    public abstract void onFinish();

    /**
     * Switches the buttons panel to the final-step layout with the floating action button.
     *
     * @param finalStep Final step if true.
     */
    public void setFinalStep(boolean finalStep) {
        this.finalStep = finalStep;

        if (finalStep) {
            fab.setVisibility(View.VISIBLE);
            setDividerVisibility(View.GONE);
            setTintEnabled(false);

            finishButton.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            nextButton.setFocusable(false);

            // Converts 96 dp to pixels for the screen density, so at density 2.0 the panel is 192
            // px tall. Passing false only stores the flag; none of these view changes are undone.
            buttonsLayout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics());
        }
    }

    /**
     * Sets the divider's visibility [VISIBLE, INVISIBLE, GONE]
     *
     * @param visibility New Visibility parameter
     */
    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    /**
     * Changes the status bar to transparent and also this view to full screen.
     */
    public void setTransparentStatusBar() {
        // The status-bar color call needs API 21; on older versions nothing changes. The layout
        // flags let content draw behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black_transparent));
        }
    }

    /**
     * OnPageChangeListener control functions
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With no next page or color to blend toward, the last color is used as is; without
        // tinting, the method returns before the panel or divider change.
        if (position >= (pagerAdapter.getCount() - 1) || position >= (pageColors.length - 1)) {
            pager.setBackgroundColor(pageColors[pageColors.length - 1]);
            if (!tintEnabled) return;
            buttonsLayout.setBackgroundColor(darkenColor(pageColors[pageColors.length - 1]));
            divider.setVisibility(View.GONE);
            return;
        }

        // Blends the colors of this page and the next by positionOffset, from 0 at this page to 1
        // at the next; at 0.5 between a red and a blue page the background is their midpoint.
        pager.setBackgroundColor((Integer) evaluator.evaluate(positionOffset, pageColors[position], pageColors[position + 1]));
        if (tintEnabled) {
            buttonsLayout.setBackgroundColor(darkenColor((int) evaluator.evaluate(positionOffset, pageColors[position], pageColors[position + 1])));
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The index of the last page, not the count.
        int lastPage = pagerAdapter.getCount() - 1;
        indicator.setCurrentPage(position);
        // Without the final step, the last page shows finish instead of next, and every other page
        // the reverse.
        nextButton.setVisibility(position == lastPage && !finalStep ? View.GONE : View.VISIBLE);
        finishButton.setVisibility(position == lastPage && !finalStep ? View.VISIBLE : View.GONE);
        if (finalStep) {
            // In the final step the floating button shows a done icon on the last page and a
            // forward arrow elsewhere, matching what onClick does with it.
            fab.setImageResource(position == lastPage ? R.drawable.ic_done_white_24dp : R.drawable.ic_arrow_forward_white_24dp);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * OnClickListener
     * <p>
     * Listens to and controls the functionality of the skip, next, finish and fab buttons
     * Skip -> Skips to end of adapter
     * Next -> Fragmet forward
     * Finish -> onFinish()
     * Fab -> forward, or onFinish() on the last page
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Read before any move, so a fab press on the last page finishes instead of advancing.
        boolean isLastPage = pager.getCurrentItem() == pagerAdapter.getCount() - 1;

        if (id == R.id.ib_next || (id == R.id.fab && !isLastPage)) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else if (id == R.id.btn_skip) {
            skipToEnd();
        } else if (id == R.id.btn_finish || (id == R.id.fab && isLastPage)) {
            onFinish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any findViewById, and every view is looked up here, so the
        // setters that touch views need this method to have run first.
        setContentView(R.layout.activity_boarding);
        setTransparentStatusBar();
        hideActionBar();
        indicator = (CircleIndicatorView) findViewById(R.id.circle_indicator_view);
        nextButton = (ImageButton) findViewById(R.id.ib_next);
        skipButton = (Button) findViewById(R.id.btn_skip);
        finishButton = (Button) findViewById(R.id.btn_finish);
        buttonsLayout = (FrameLayout) findViewById(R.id.buttons_layout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        divider = findViewById(R.id.divider);
        pager = (ViewPager) findViewById(R.id.vp_onboarder_pager);
        pager.addOnPageChangeListener(this);


        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        fab.setOnClickListener(this);

        evaluator = new ArgbEvaluator();
    }
}
