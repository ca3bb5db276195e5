package com.evtedor.college;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * AlertPopup helps user to make an alert popup dialog box.
 */
class AlertPopup {
    /**
     * Constructor of the AlertPopup:{@link AlertPopup}, used by
     * the {@link Builder} class. Makes the inflated alert layout
     * draggable vertically and shows it with a bounce animation.
     *
     * @param alertLayout {@link View}
     * @param rootView {@link View}
     */
    AlertPopup(View alertLayout, View rootView) {
        // Lets the user drag the popup up and down by changing its top margin.
        alertLayout.setOnTouchListener(new View.OnTouchListener() {

            private int yDelta;
            int height;
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                int rawY = (int) event.getRawY();
                // Read on every event, so the drag limit follows the root's current height.
                height = rootView.getHeight();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        // The view's layout params must be FrameLayout.LayoutParams, or this cast
                        // throws ClassCastException.
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams)view.getLayoutParams();
                        // Stores the finger-to-margin offset so the popup does not jump on the
                        // first move. A touch at 400 with margin 100 gives 300; moving to 450 then
                        // sets margin 150.
                        yDelta = rawY - lParams.topMargin;
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
                        layoutParams.topMargin = rawY - yDelta;
                        // Keeps the margin between 0 and half the root height. For a 1000 px root,
                        // the margin stays in 0..500.
                        if (layoutParams.topMargin<1)
                            layoutParams.topMargin = 0;
                        if (layoutParams.topMargin>height/2)
                            layoutParams.topMargin = height/2;
                        view.setLayoutParams(layoutParams);
                        break;
                }
                ((ViewGroup) view.getParent()).invalidate();
                // Consumes every event so MOVE events keep arriving after DOWN.
                return true;
            }
        });
        //Ensure Alert layout is visible
        alertLayout.setVisibility(View.VISIBLE);
        // Plays a 500 ms bounce-in once the layout is visible.
        YoYo.with(Techniques.BounceIn).duration(500).playOn(alertLayout);
    }

    /**
     * AlertPopup.Builder is used to instantiate the AlertPopup:{@link AlertPopup}
     * <p>
     * This helper class provides a user friendly way to initialize
     * the AlertPopup with parameters passed for customization
     * purposes: background color, title text and title color,
     * description text and description color, action button text,
     * colors and click listener, and the click listeners of the
     * bookmark, comment and feedback buttons.
     */
    static class Builder {
        private String title, description, buttonText;
        private View.OnClickListener actionClickListener, bookmarkClickListener, commentClickListener, howToClickListener, feedbackClickListener;
        private int titleColor, descriptionColor, backgroundColor, backgroundResource, buttonBackgroundColor, buttonTextColor;
        private Drawable descriptionBackground;
        private Context context;
        private MediaPlayer sound;

        Builder(Context context) {
            this.context = context; //Get the context
        }

        /**
         * Passing true selects fav_on and false selects fav_off.
         */
        static void setFavoriteIcon(View iconButton, boolean isBookmarked) {
            iconButton.setBackground(AppCompatResources.getDrawable(isBookmarked ? iconButton.getContext() : iconButton.getContext(), isBookmarked ? R.drawable.fav_on : R.drawable.fav_off));
        }

        /**
         * Setters store resolved color values, not resource ids. build() treats 0 as unset, so a
         * color that resolves to 0 falls back to the default.
         */
        private int resolveColor(int colorId) {
            return ContextCompat.getColor(this.context, colorId);
        }

        /**
         * Set the AlertPopup background color from a color
         * resource id from res/values/colors.xml
         *
         * @param backgroundColor: int
         * @return this Builder
         */
        Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = resolveColor(backgroundColor);
            return this;
        }

        /**
         * To add action button to the AlertPopup with
         * provide button text, button color and button
         * text color and also need to pass the click
         * listener for the button that will get executed,
         * if click event is generated on the button
         *
         * @param actionText   int
         * @param buttonColor  int
         * @param textColor    int
         * @param clickListener View.OnClickListener
         * @return this Builder
         */
        Builder setActionButton(int actionText, int buttonColor, int textColor, View.OnClickListener clickListener) {
            this.buttonText = this.context.getString(actionText);
            this.buttonBackgroundColor = resolveColor(buttonColor);
            this.buttonTextColor = resolveColor(textColor);
            this.actionClickListener = clickListener;
            return this;
        }

        /**
         * To add bookmark button to the AlertPopup;
         * without a listener the button is hidden.
         *
         * @param clickListener View.OnClickListener
         * @return this Builder
         */

        Builder setBookmarkClickListener(View.OnClickListener clickListener) {
            this.bookmarkClickListener = clickListener;
            return this;
        }

        /**
         * Set the AlertPopup text title to display
         * without passing color it will be black by default
         *
         * @param title String
         * @return this Builder
         */
        Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * This method creates a Alert Popup and it must be
         * called at the last and will return the AlertPopup
         * with initialized parameters. It requires one parameter
         * i.e. root view.
         *
         * @param layout View
         * @return AlertPopup
         */
        AlertPopup build(View layout) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // With a non-null root, inflate attaches the layout and returns that root. alertLayout
            // is the passed view, and the lookups below search its whole tree. The view must be a
            // ViewGroup or the cast throws.
            View alertLayout = layoutInflater.inflate(R.layout.custom_alert_layout, (ViewGroup) layout);

            CardView alertMainLayout = alertLayout.findViewById(R.id.alert_layout_main);
            TextView alertTitle = alertLayout.findViewById(R.id.alert_title);
            TextView alertDescription = alertLayout.findViewById(R.id.alert_description);
            Button alertButtonAction = alertLayout.findViewById(R.id.alert_button_action);
            Button alertButtonBookmark = alertLayout.findViewById(R.id.alert_button_bookmark);
            Button alertButtonComment = alertLayout.findViewById(R.id.alert_button_comment);
            Button alertButtonHowTo = alertLayout.findViewById(R.id.alert_button_how_to);
            Button alertButtonFeedback = alertLayout.findViewById(R.id.alert_button_feedback);
            // The bookmark button always starts with the fav_off icon. setFavoriteIcon can change
            // it later.
            alertButtonBookmark.setBackground(AppCompatResources.getDrawable(this.context, R.drawable.fav_off));
            alertButtonFeedback.setBackground(AppCompatResources.getDrawable(this.context, R.drawable.ic_feedback));
            //Set the background color or background resource image
            if (backgroundColor != 0)
                alertMainLayout.setCardBackgroundColor(this.backgroundColor);
            else
                alertMainLayout.setBackgroundResource(this.backgroundResource);
            //Set the Alert layout title and it's color
            alertTitle.setText(title != null ? title : "");
            alertTitle.setTextColor(titleColor != 0 ? titleColor : resolveColor(R.color.black));
            //Set the Alert layout description and it's color
            alertDescription.setText(description != null ? description : "");
            alertDescription.setTextColor(descriptionColor != 0 ? descriptionColor : resolveColor(R.color.md_grey_900));

            //If background image is set, reset the description and set the background image
            if (descriptionBackground != null) {
                // A description image replaces the description text entirely.
                alertDescription.setText("");
                alertDescription.setBackground(descriptionBackground);
            }

            //Set action button text and it's color
            if (buttonText != null)
                alertButtonAction.setText(buttonText);
            else
                alertButtonAction.setVisibility(View.GONE);
            //Set action button background color
            if (buttonBackgroundColor != 0)
                alertButtonAction.setBackgroundColor(this.buttonBackgroundColor);
            //Set action button text color
            if (buttonTextColor != 0)
                alertButtonAction.setTextColor(this.buttonTextColor);
            // Without a listener the action button stays visible when text is set, but clicks do
            // nothing.
            if (actionClickListener != null)
                alertButtonAction.setOnClickListener(actionClickListener);
            // Each optional button is hidden when no listener was given.
            if (bookmarkClickListener != null)
                alertButtonBookmark.setOnClickListener(bookmarkClickListener);
            else
                alertButtonBookmark.setVisibility(View.GONE);
            if (commentClickListener != null)
                alertButtonComment.setOnClickListener(commentClickListener);
            else
                alertButtonComment.setVisibility(View.GONE);
            if (howToClickListener != null)
                alertButtonHowTo.setOnClickListener(howToClickListener);
            else
                alertButtonHowTo.setVisibility(View.GONE);
            if (feedbackClickListener != null)
                alertButtonFeedback.setOnClickListener(feedbackClickListener);
            else
                alertButtonFeedback.setVisibility(View.GONE);
            // The sound starts at build time, before the bounce animation runs, and its player is
            // released once it has played.
            if(sound!=null) {
                sound.setOnCompletionListener(MediaPlayer::release);
                sound.start();
            }
            // Kept invisible until the constructor shows it and starts the animation.
            alertLayout.setVisibility(View.INVISIBLE);
            return new AlertPopup(alertLayout,layout);
        }

        /**
         * Set the AlertPopup text title color to display
         * take a color resource id form res/values/colors.xml
         * & default color is black
         *
         * @param titleColor int
         * @return this Builder
         */
        Builder setTitleColor(int titleColor) {
            this.titleColor = resolveColor(titleColor);
            return this;
        }

        /**
         * To add comment button to the AlertPopup;
         * without a listener the button is hidden.
         *
         * @param clickListener of the comment button
         * @return this Builder
         */
        Builder setCommentClickListener(View.OnClickListener clickListener) {
            this.commentClickListener = clickListener;
            return this;
        }

        Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Set the AlertPopup text description color to display
         * take a color resource id form res/values/colors.xml
         * & default color is md_grey_900
         *
         * @param descriptionColor int
         * @return this Builder
         */
        Builder setDescriptionColor(int descriptionColor) {
            this.descriptionColor = resolveColor(descriptionColor);
            return this;
        }

        /**
         * To add feedback button to the AlertPopup;
         * without a listener the button is hidden.
         *
         * @param clickListener of the feedback button
         * @return this Builder
         */
        Builder setFeedbackClickListener(View.OnClickListener clickListener) {
            this.feedbackClickListener = clickListener;
            return this;
        }

        /**
         * createFromPath gives null for a null path or an undecodable file. build() then keeps the
         * text description.
         */
        Builder setDescriptionBackground(String imagePath) {
            this.descriptionBackground = Drawable.createFromPath(imagePath);
            return this;
        }
        Builder setSound(int soundId)
        {
            // MediaPlayer.create returns null on failure, and build() then plays nothing.
            this.sound = MediaPlayer.create(this.context, soundId);
            return this;
        }
    }
}
