/*
 * Runs when subscribed and never emits to the subscriber. It records the first-use time once and
 * picks the largest elapsed-days bucket reached, logging that bucket's event once. It then logs
 * tutorial completion once. Each one-time event is guarded by a boolean pref named after its key,
 * and that pref is saved only after the event has been logged.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.content.Context;

import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.LearnPrefs;
import com.jallavan.junkfilecache.speedbooster.common.helper.NetworkChecker;

import rx.Observable;
import rx.Subscriber;

/**
 * Logs usage milestones for MainActivity and AnalyticsTracker's UsageTimeTask: first-use time,
 * days-in-use bucket and tutorial completion.
 */
public class UsageTrackingOnSubscribe
    implements Observable.OnSubscribe<String> {

  final Context activity;

  public UsageTrackingOnSubscribe(Context activity) {
    this.activity = activity;
  }

  @Override
  public void call(Subscriber<? super String> subscriber) {
    // Track how long the app has been in use
    if (LearnPrefs.getFirstTimeUseMillis(activity) == -1) {
      LearnPrefs.saveFirstTimeUse(activity);
      AnalyticsTracker.getInstance(activity)
          .setUserProperty("created_time",
              LearnPrefs.getFirstTimeUseMillis(activity) / 1000 + "");
    }

    // For example, a first use 10 days ago gives 864,000,000 ms. That is below the 14-day bound of
    // 1,209,600,000 but meets the 7-day bound of 604,800,000, so key becomes use_7days.
    long elapsedMillis = System.currentTimeMillis() - LearnPrefs.getFirstTimeUseMillis(activity);
    String key;
    // The L suffix keeps each product in long arithmetic. 90 days is 7,776,000,000 ms, which is
    // beyond the int range.
    if (elapsedMillis >= 90L * 24 * 60 * 60 * 1000) //90days
    {
      key = "use_90days";
    } else if (elapsedMillis >= 30L * 24 * 60 * 60 * 1000) //30days
    {
      key = "use_30days";
    } else if (elapsedMillis >= 14L * 24 * 60 * 60 * 1000) //14days
    {
      key = "use_14days";
    } else if (elapsedMillis >= 7L * 24 * 60 * 60 * 1000) //7days
    {
      key = "use_7days";
    } else if (elapsedMillis >= 5L * 24 * 60 * 60 * 1000) //5days
    {
      key = "use_5days";
    } else if (elapsedMillis >= 3L * 24 * 60 * 60 * 1000) //3days
    {
      key = "use_3days";
    } else if (elapsedMillis >= 1L * 24 * 60 * 60 * 1000) //1day
    {
      key = "use_1day";
    } else {
      key = "use_0day";
    }

    // Without a network the event is skipped and its pref stays unset, so a later subscription
    // tries again. Only the current bucket is checked, so a bucket passed between runs is never
    // logged.
    if (!LearnPrefs.getBooleanPref(activity, key)
        && NetworkChecker.isNetworkAvailable(activity)) {
      AnalyticsTracker.getInstance(activity).logEvent(key);
      LearnPrefs.saveBooleanPref(activity, key);
    }

    // Unlike the usage events, this check does not wait for a network. It logs as soon as
    // LearnPrefs reports the tutorial as done and the tutorial_complete pref is still unset.
    if (LearnPrefs.isTutorialComplete(activity)
        && !LearnPrefs.getBooleanPref(activity, "tutorial_complete")) {
      AnalyticsTracker.getInstance(activity).logEvent("tutorial_complete");
      LearnPrefs.saveBooleanPref(activity, "tutorial_complete");
    }
  }
}
