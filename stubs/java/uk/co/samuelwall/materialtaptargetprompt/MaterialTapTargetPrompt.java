// Stand-in for MaterialTapTargetPrompt with its Builder and state listener: an
// overlay view on the activity's decor view that dims the screen, rings the target and shows the
// primary and secondary text. Tapping the target reports state 3 (focal pressed), removes the overlay
// and reports 4 (finished); a tap elsewhere reports 7 and, with auto dismiss, removes it and reports 6.
package uk.co.samuelwall.materialtaptargetprompt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import uk.co.samuelwall.materialtaptargetprompt.extras.focals.CirclePromptFocal;

public class MaterialTapTargetPrompt {

    public static final int STATE_REVEALED = 2;
    public static final int STATE_FOCAL_PRESSED = 3;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_DISMISSED = 6;
    public static final int STATE_NON_FOCAL_PRESSED = 7;

    public interface PromptStateChangeListener {
        void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state);
    }

    private final Builder options;
    private final ViewGroup decor;
    private final PromptView view;

    private MaterialTapTargetPrompt(Builder options) {
        this.options = options;
        decor = (ViewGroup) options.activity.getWindow().getDecorView();
        view = new PromptView(options.activity);
    }

    /**
     * Adds the overlay at once and reports revealed straight away; MaterialTapTargetPrompt
     * animates the reveal and reports a revealing state first.
     */
    private void show() {
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        report(STATE_REVEALED);
    }

    /**
     * Removes the overlay with no animation, so the library's finishing and dismissing states
     * never come before finished or dismissed here.
     */
    private void remove(int state) {
        decor.removeView(view);
        report(state);
    }

    private void report(int state) {
        if (options.listener != null) {
            options.listener.onPromptStateChanged(this, state);
        }
    }

    private class PromptView extends View {

        private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint focalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final TextPaint primaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final TextPaint secondaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        PromptView(Context context) {
            super(context);
            density = getResources().getDisplayMetrics().density;
            backgroundPaint.setColor(options.backgroundColour);
            focalPaint.setColor(options.focalColour);
            focalPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            primaryPaint.setColor(Color.WHITE);
            primaryPaint.setTextSize(22 * density);
            primaryPaint.setTypeface(Typeface.DEFAULT_BOLD);
            secondaryPaint.setColor(Color.WHITE);
            secondaryPaint.setTextSize(18 * density);
        }

        /** Rings the target where it is now, relative to this overlay. */
        private void placeFocal() {
            int[] target = new int[2];
            int[] self = new int[2];
            options.target.getLocationInWindow(target);
            getLocationInWindow(self);
            options.focal.place(target[0] - self[0], target[1] - self[1],
                    options.target.getWidth(), options.target.getHeight(), 8 * density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            placeFocal();
            int layer = canvas.saveLayer(null, null);
            options.background.draw(canvas, backgroundPaint);
            options.focal.draw(canvas, focalPaint);
            canvas.restoreToCount(layer);

            int margin = (int) (16 * density);
            int width = Math.max(getWidth() - 2 * margin, 1);
            StaticLayout primary = StaticLayout.Builder.obtain(options.primaryText, 0,
                    options.primaryText.length(), primaryPaint, width).build();
            StaticLayout secondary = StaticLayout.Builder.obtain(options.secondaryText, 0,
                    options.secondaryText.length(), secondaryPaint, width).build();
            float textHeight = primary.getHeight() + margin / 2 + secondary.getHeight();
            float focalY = options.focal.getCenterY();
            float top = focalY < getHeight() / 2f
                    ? focalY + options.focal.getRadius() + margin
                    : focalY - options.focal.getRadius() - margin - textHeight;
            canvas.save();
            canvas.translate(margin, top);
            primary.draw(canvas);
            canvas.translate(0, primary.getHeight() + margin / 2);
            secondary.draw(canvas);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                placeFocal();
                // A focal tap always finishes the prompt here; the library's Builder also has
                // setAutoFinish to keep it shown.
                if (options.focal.contains(event.getX(), event.getY())) {
                    report(STATE_FOCAL_PRESSED);
                    remove(STATE_FINISHED);
                } else {
                    report(STATE_NON_FOCAL_PRESSED);
                    if (options.autoDismiss) {
                        remove(STATE_DISMISSED);
                    }
                }
            }
            return true;
        }
    }

    public static class Builder {

        private final Activity activity;
        private View target;
        private boolean autoDismiss = true;
        private CharSequence primaryText = "";
        private CharSequence secondaryText = "";
        private uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.FullscreenPromptBackground background = new uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.FullscreenPromptBackground();
        private CirclePromptFocal focal = new CirclePromptFocal();
        private int focalColour = Color.WHITE;
        private int backgroundColour = Color.argb(244, 63, 81, 181);
        private PromptStateChangeListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** setTarget. */
        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        /** setAutoDismiss. */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** setPrimaryText from a string resource. */
        public Builder setPrimaryText(int resId) {
            primaryText = activity.getString(resId);
            return this;
        }

        /** setSecondaryText from a string resource. */
        public Builder setSecondaryText(int resId) {
            secondaryText = activity.getString(resId);
            return this;
        }

        /** setPromptBackground. */
        public Builder setPromptBackground(uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.FullscreenPromptBackground background) {
            this.background = background;
            return this;
        }

        /** setPromptFocal. */
        public Builder setPromptFocal(CirclePromptFocal focal) {
            this.focal = focal;
            return this;
        }

        /** setFocalColour. */
        public Builder setFocalColour(int colour) {
            focalColour = colour;
            return this;
        }

        /** setBackgroundColour. */
        public Builder setBackgroundColour(int colour) {
            backgroundColour = colour;
            return this;
        }

        /** setPromptStateChangeListener. */
        public Builder setPromptStateChangeListener(PromptStateChangeListener listener) {
            this.listener = listener;
            return this;
        }

        /** show: null, and nothing shown, when no target is set. */
        public MaterialTapTargetPrompt show() {
            if (target == null) {
                return null;
            }
            MaterialTapTargetPrompt prompt = new MaterialTapTargetPrompt(this);
            prompt.show();
            return prompt;
        }
    }
}
