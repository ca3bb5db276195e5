/*
 * Shows one about-page card: either a full-width image that opens a link when tapped, or a web
 * view of a bundled privacy-policy page. setContent packs a drawable id, a link and an HTML flag
 * into a new fragment's arguments, and onViewCreated reads them back under the same keys. A
 * fragment created without setContent has no arguments, so onViewCreated would fail when it reads
 * them. The fragment slides in and out over 250 ms.
 */
package com.evtedor.college;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.labo.kaji.fragmentanimations.MoveAnimation;

public class AboutFragment extends Fragment {
    /**
     * Copies the old params into LinearLayout params, so the view must already have params. Height
     * is screen width divided by ratio: with 9/16 on a 1080 px wide screen, 1080 / 0.5625 = 1920
     * px.
     */
    private void applyImageLayout(View view, float ratio) {
        ViewGroup.LayoutParams oldParams = view.getLayoutParams();
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(oldParams);
        newParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        newParams.height = (int) (ActivationFragment.getScreenWidth() / ratio);
        newParams.setMargins(scaleMargin(0), scaleMargin(0), scaleMargin(0), scaleMargin(0));
        newParams.gravity = Gravity.CENTER;
        view.setLayoutParams(newParams);
    }

    /**
     * Scales by 1.5 and truncates toward zero: 3 becomes 4, and 0 stays 0.
     */
    private int scaleMargin(double margin) {
        return (int) (margin * 1.5d);
    }

    /**
     * The argument keys must match the ones read in onViewCreated(View, Bundle).
     */
    public Fragment setContent(int background, String url, boolean isHtmlText) {
        // Builds a separate fragment and returns it; the instance this is called on is not
        // changed.
        Fragment frag = new AboutFragment();

        Bundle args = new Bundle();
        args.putInt("background", background);
        args.putString("destination", url);
        args.putBoolean("isHtmlView", isHtmlText);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        final int background = bundle.getInt("background");
        final String destination = bundle.getString("destination");

        boolean isHtmlView = bundle.getBoolean("isHtmlView");

        view.findViewById(R.id.nothing_text_view).setVisibility(View.GONE);

        WebView aboutHtmlView = view.findViewById(R.id.about_html_view);
        aboutHtmlView.setVisibility(View.GONE);

        ImageView aboutContentCard = (ImageView) view.findViewById(R.id.about_content_card);

        // getInt returns 0 for a missing key, so in that case the card's drawable is left as it
        // is.
        if (background != 0) {
            aboutContentCard.setImageDrawable(ContextCompat.getDrawable(view.getContext(), background));
        }

        applyImageLayout(aboutContentCard, 9f / 16f);

        // A link of zero or one character adds no click handler.
        if (destination != null && destination.length() > 1) {
            aboutContentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(destination)));
                }
            });
        }
        // The HTML flag overrides the image: the card is hidden even if a background or link was
        // given, and a fixed asset page is loaded.
        if (isHtmlView) {
            aboutContentCard.setVisibility(View.GONE);
            aboutHtmlView.setVisibility(View.VISIBLE);
            aboutHtmlView.loadUrl("file:///android_asset/html/privacy-policy.html");
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Entering slides up and leaving slides down, each over 250 ms.
        return MoveAnimation.create(enter ? MoveAnimation.UP : MoveAnimation.DOWN, enter, 250L);
    }
}
