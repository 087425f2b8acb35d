/*
 * Base fragment that, on each resume, pushes its banner visibility and type, header height, title
 * and subtitle to the hosting PageController, and forwards pause, resume and destroy to an
 * optional AdView. Subclasses override the protected getters to change what is pushed. The
 * controller is available only between onAttach and onDestroy.
 */
package com.zenberen.cleanup;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.zenberen.page.BannerType;
import com.zenberen.page.PageController;
import com.jallavan.junkfilecache.speedbooster.R;

public class BaseAdFragment extends Fragment {

    private AdView adView;

    private PageController pageController;

    protected PageController getController() {
        return pageController;
    }

    protected BannerType getBannerType() {
        return BannerType.NONE;
    }

    protected String getTitle() {
        return null;
    }

    protected float getHeaderHeight() {
        return getResources().getDimension(2131296378);
    }


    protected String getSubtitle() {
        return getString(R.string.junk_title_cache);
    }

    protected boolean isBannerVisible() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        // The host is the page's controller.
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement PageController, so
        // every host activity must.
        pageController = (PageController) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on getController returns null, so no subclass code may call it after
        // destruction.
        pageController = null;

        // The ad view is optional, so each lifecycle call on it is guarded against null.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // These calls run on each resume, so coming back to this screen re-applies its banner,
        // header height and titles. The controller is the host, taken in onAttach.
        getController().setBannerVisible(isBannerVisible());
        getController().setBannerType(getBannerType());
        getController().setHeaderHeight(getHeaderHeight());
        getController().setSubtitle(getSubtitle());
        getController().setTitle(getTitle());


        if (adView != null) {
            adView.resume();
        }
    }
}
