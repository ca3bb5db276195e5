// Stand-in for the support library's AppCompatActivity: a FragmentActivity
// whose support action bar is the framework action bar, set from a toolbar with setActionBar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }


    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // A new wrapper on each call; AppCompat returns the same ActionBar.
        return bar == null ? null : new ActionBar(bar);
    }

}
