// Stand-in for the support library's FragmentPagerAdapter: pages are fragments
// added into the pager's container through the framework FragmentManager, detached when off screen.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private android.app.FragmentTransaction pending;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (pending == null) {
            pending = manager.fm.beginTransaction();
        }
        // The tag uses the position where the support library uses getItemId(position), which
        // defaults to position; no check rejects a container without an id, whereas the library's
        // startUpdate throws on one.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment fragment = manager.fm.findFragmentByTag(tag);
        if (fragment != null) {
            pending.attach(fragment);
        } else {
            fragment = getItem(position);
            pending.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (pending == null) {
            pending = manager.fm.beginTransaction();
        }
        pending.detach((android.app.Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (pending != null) {
            pending.commitNowAllowingStateLoss();
            pending = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }
}
