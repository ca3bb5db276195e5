// Stand-in for the support library's FragmentActivity: an android.app.Activity whose support
// fragment manager wraps the framework FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

public class FragmentActivity extends Activity {
    private FragmentManager fragments;

    public FragmentManager getSupportFragmentManager() {
        if (fragments == null) {
            fragments = new FragmentManager(getFragmentManager());
        }
        return fragments;
    }

    /** Hands the started activity a parcelled copy, as the system does (Robolectric passes the object itself). */
    @Override
    public void startActivity(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        super.startActivity(Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    /** Back returns to the previous fragment of the back stack first, as the support library does. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

}
