/*
 * Shows a challenge screen whose card starts a random challenge, but only for a user whose stored
 * college has an activated package. The click listener is attached in onViewCreated, once the
 * inflated view exists, and eligibility is checked again through CollegeAccess on each click
 * rather than cached.
 */
package com.evtedor.college;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class ChallengeFragment extends Fragment {

    /**
     * Does nothing for a null view; otherwise the layout must contain a cardsub CardView.
     */
    static void setupSubscribeButton(View view) {
        if (view != null) {
            ((CardView) (view.findViewById(R.id.cardsub))).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no stored college the id is -1, for which getPackageCount finds no
                    // PACKAGES_0-1 constant and returns -1, so the toast is shown.
                    if (CollegeAccess.hasActivePackage(
                            new PreferenceStore(v.getContext()).getInt("collegeID", -1))) {
                        Intent intent = new Intent(v.getContext(), Challenge.class);
                        Bundle bundle = new Bundle();
                        // All extras are passed as strings, with the three counters and sid set to
                        // "0".
                        bundle.putString("result", "subchallenge");
                        bundle.putString("count", "0");
                        bundle.putString("corr", "0");
                        bundle.putString("tot", "0");
                        bundle.putString("type", "random");
                        bundle.putString("sid", "0");
                        intent.putExtras(bundle);
                        v.getContext().startActivity(intent);
                    } else {
                        Toast.makeText(v.getContext(),
                                " تحتاج تفعيل الباقة على الأقل ", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_chalenge, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupSubscribeButton(view);
    }
}
