/*
 * Result screen shown after a phone boost. onCreate lays the window out under the system bars,
 * binds views and wires the navigation buttons, then shows a native ad, fills the more-apps list
 * and runs initScreen. initScreen picks the title text and, only for a completed boost, starts an
 * Rx subscription that kills background processes off the main thread; it then spins the rocket
 * image with the running-app count received from PhoneBoostActivity. The subscription field is
 * shared with onDestroy, which unsubscribes it if it is still active.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.Config;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AdsManager;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnimationFactory;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.MoreAppModel;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.MoreAppAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneBoostDoneActivity extends AppCompatActivity implements View.OnClickListener {

  @BindView(R.id.tv_cpu_3) TextView tvResultBlankBoostDoneActivity;
  @BindView(R.id.tv_phone_size_boost_done_activity) TextView tvResultDetailsBoostDoneActivity;
  @BindView(R.id.ln_native_ads_boost_done_act) LinearLayout lnNativeBannerAdsBoostDoneActivity;
  @BindView(R.id.ln_more_app_boost_done_act) LinearLayout lnMoreAppBoostDoneActivity;
  @BindView(R.id.tv_size_boost_done_activity) TextView tvSizeBoostDoneActivity;
  @BindView(R.id.tv_title_mb_boost_done_act) TextView tvTitleMbBoostDoneActivity;
  @BindView(R.id.tv_detail_boost_done_activity) TextView tvDetailBoostDoneActivity;
  @BindView(R.id.iv_rocket_boost_done_activity) ImageView ivRocketBoostDoneActivity;
  @BindView(R.id.rv_more_app_finish_activity) RecyclerView rvMoreAppFinishActivity;

  @BindView(R.id.iv_cover_more_app_fragment) ImageView ivCoverMoreAppFragment;

  /**
   * Copied from the "Size_App_Running" extra; -1 when the screen is opened without it.
   */
  private int runningAppCount;
  int rotationCount = 0;
  Handler handler;
  Animation rocketAnimation;
  Subscription subscription;
  private UnifiedNativeAdView nativeAdView;
  Animation doneAnimation;
  ViewGroup doneContainer;
  ViewGroup finishContainer;
  private float progress = 0;

  private ArrayList<MoreAppModel> moreApps;
  private MoreAppAdapter moreAppAdapter;

  private void initScreen() {
    // updateTitle runs first, so the kill subscription starts before any animation does.
    updateTitle();

    final Animation delay_anim = AnimationUtils.loadAnimation(this, R.anim.delay_anim);
    final Intent i = getIntent();
    runningAppCount = i.getIntExtra("Size_App_Running", -1);
    handler = new Handler();
    // The handler has to exist before the animation starts, since the animation's listener
    // receives this activity and may post to it.
    startRocketAnimation(runningAppCount);
    doneContainer = (ViewGroup) findViewById(R.id.phone_boost_done_iv_done_container);
    finishContainer = (ViewGroup) findViewById(R.id.rl_finish_boost_done_activity);
    doneAnimation = AnimationUtils.loadAnimation(this, R.anim.ic_done_anim);
    doneAnimation.setAnimationListener(new PhoneBoostDoneAnimationListener(this));
    // Hides the "already boosted" panel, so only the result panel can show.
    findViewById(R.id.rl_phone_boost_already_activity).setVisibility(View.GONE);
  }

  private void startRocketAnimation(int i) {
    // Turns from 360 to 0 degrees around the image's own centre (0.5, 0.5 of its size): one full
    // counter-clockwise spin over 1000 ms that speeds up, then slows down.
    rocketAnimation =
        new RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f);
    rocketAnimation.setDuration(1000);
    rocketAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    rocketAnimation.setAnimationListener(new RocketAnimationListener(this, i));
    // Clearing first stops any spin already running on the image before the new one starts.
    ivRocketBoostDoneActivity.clearAnimation();
    ivRocketBoostDoneActivity.startAnimation(rocketAnimation);
  }

  /**
   * Builds the step runnable for count i with this activity, so each step can be scheduled on its
   * own.
   */
  final Runnable createDelayedTask(final int i) {
    return new RocketStepRunnable(this, i);
  }

  private void loadMoreApps() {
    // Without a live MainActivity (a boost started from the notification) there is no list.
    moreApps = MainActivity.getInstance() != null ? MainActivity.getInstance().getMoreApps() : null;
    Log.e("TAGGGGGGGG", "onCreate: " + (moreApps != null ? moreApps.size() : 0));
    if (moreApps != null) {
      try {

        moreAppAdapter = new MoreAppAdapter(this, moreApps);
        rvMoreAppFinishActivity.setLayoutManager(new LinearLayoutManager(this));
        rvMoreAppFinishActivity.setItemAnimator(new DefaultItemAnimator());
        rvMoreAppFinishActivity.setAdapter(moreAppAdapter);

        moreAppAdapter.notifyDataSetChanged();

        // Every item makes the section visible and loads its cover into the same single ImageView;
        // each load replaces the previous request on that view, so the last item's cover is the
        // one that remains.
        for (int i = 0; i < moreApps.size(); i++) {

          if (moreApps.size() > 0) {
            lnMoreAppBoostDoneActivity.setVisibility(View.VISIBLE);

            Glide.with(PhoneBoostDoneActivity.this)
                .load(moreApps.get(i).getCover())
                .centerCrop()
                .placeholder(R.color.transparent)
                .into(ivCoverMoreAppFragment);

          } else {
            lnMoreAppBoostDoneActivity.setVisibility(View.GONE);
          }
        }

        // Hides the whole section if any installed package name contains any listed package name
        // as a substring, for example an installed "com.a.b.pro" matching a listed "com.a.b".
        // break leaves only the inner loop, so checking goes on but the section stays hidden.
        final List<ApplicationInfo> applicationInfoList =
            getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo item : applicationInfoList) {
          for (int i = 0; i < moreApps.size(); i++) {
            if (item.packageName.contains(moreApps.get(i).getPackageName())) {
              lnMoreAppBoostDoneActivity.setVisibility(View.GONE);
              break;
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override public void onBackPressed() {
    // Back finishes directly, with no ad or analytics, unlike the boost screen.
    finish();
  }

  @Override public void onClick(View v) {
    Intent it;
    // Feature shortcuts open the next tool and finish this screen so it is not left on the back
    // stack; share keeps the screen open.
    switch (v.getId()) {
      case R.id.more_cpu_container:
      case R.id.tv_cpu_3:
        it = new Intent(PhoneBoostDoneActivity.this, CPUCoolerActivity.class);
        startActivity(it);
        finish();
        break;
      case R.id.more_jc_container:
      case R.id.tv_show_junk_clean_cpu_activity:
        it = new Intent(PhoneBoostDoneActivity.this, ClearCacheActivity.class);
        startActivity(it);
        finish();
        break;

      case R.id.more_share_container:
        SystemUtils.shareAppLink(this);
        break;

      case R.id.ln_back_cpu_activity:
      case R.id.clean_up_done_icon_container:
      case R.id.clean_up_tv_done:
        finish();
        break;
      default:
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Window window = getWindow();
    window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    setContentView(R.layout.activity_phone_boost_done);
    ButterKnife.bind(this);
    // Only these four views are wired here; the layout ids listed in onClick react only if a
    // listener is attached to them.
    for (int id : new int[] {R.id.ln_back_cpu_activity, R.id.more_cpu_container,
        R.id.more_jc_container, R.id.more_share_container}) {
      findViewById(id).setOnClickListener(this);
    }
    AnalyticsTracker.getInstance(this).logEvent("EVENT_FINISH_PHONE_BOOST");
    loadNativeAd();
    loadMoreApps();
    initScreen();
    Config.cc();
  }

  private void loadNativeAd() {
    AdsManager.showNativeBanner(this, lnNativeBannerAdsBoostDoneActivity);
  }

  @Override protected void onDestroy() {
    // Cleanup errors are caught, so super.onDestroy is always reached.
    try {
      if (subscription != null && !subscription.isUnsubscribed()) {
        subscription.unsubscribe();
      }
      if (nativeAdView != null) {
        nativeAdView.destroy();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    super.onDestroy();
  }

  @Override protected void onPause() {
    super.onPause();
    AdsManager.pauseAds();
  }

  @Override protected void onResume() {
    super.onResume();
    AdsManager.resumeAds();
  }

  private void updateTitle() {
    // The kill subscription is created only for a completed boost, which is also the only case where
    // onDestroy has something to unsubscribe.
    if (AnimationFactory.isBoostComplete()) {
      subscribeToProcessKill();
      tvTitleMbBoostDoneActivity.setText(getResources().getString(R.string.clean_done));
    } else {
      tvDetailBoostDoneActivity.setText(getResources().getString(R.string.turn_off_app));
    }
  }

  private void subscribeToProcessKill() {
    // subscribeOn(io) runs the KillBackgroundProcessesSubscribe work on an I/O thread, and
    // observeOn(mainThread) delivers its results to ResultSubscriber on the UI thread. The
    // subscription is kept so onDestroy can stop a kill still running when the screen closes.
    subscription = Observable.create(new KillBackgroundProcessesSubscribe(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io()).subscribe(new ResultSubscriber(this));
  }
}
