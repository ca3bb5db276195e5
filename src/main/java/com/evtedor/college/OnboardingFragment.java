/*
 * Builds a page from a TestItem by copying five resource ids into the fragment's arguments, and
 * onCreateView reads them back to set the icon, texts and colours. Every value must be a valid
 * resource id, because each goes straight to setImageResource, setText or getColor.
 */
package com.evtedor.college;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One onboarding page. The TestItem holds the title string (id), the description string
 * (parentId), the icon (count) and the title and description colours (correct, total); the page
 * colour is painted on the pager by BaseOnboardingActivity.
 */
public class OnboardingFragment extends Fragment {

    /**
     * Values travel in arguments rather than fields, because the framework recreates a fragment
     * through its no-argument constructor and restores only its arguments.
     */
    static OnboardingFragment newInstance(TestItem item) {
        Bundle args = new Bundle();
        args.putInt("title", item.getId());
        args.putInt("description", item.getParentId());
        args.putInt("icon", item.getCount());
        args.putInt("titleColor", item.getCorrect());
        args.putInt("descriptionColor", item.getTotal());
        OnboardingFragment fragment = new OnboardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_onboarding_page, container, false);
        Bundle args = getArguments();
        TextView title = (TextView) root.findViewById(R.id.onboarding_page_title);
        TextView description = (TextView) root.findViewById(R.id.onboarding_page_description);
        ((ImageView) root.findViewById(R.id.onboarding_page_icon)).setImageResource(args.getInt("icon"));
        title.setText(args.getInt("title"));
        description.setText(args.getInt("description"));
        // Context.getColor exists only from API level 23.
        title.setTextColor(root.getContext().getColor(args.getInt("titleColor")));
        description.setTextColor(root.getContext().getColor(args.getInt("descriptionColor")));
        return root;
    }
}
