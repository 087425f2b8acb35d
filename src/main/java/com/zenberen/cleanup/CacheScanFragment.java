/*
 * Screen that, once resumed, filters the controller's cache entries and starts a ClearCacheTask on
 * them, cancelling any earlier task first. The filter's size rule follows the cache-delete
 * permission, so it matches the clearing path the task can take. The layout's percent view and
 * progress bar are handed to a ProgressHolder.
 */
package com.zenberen.cleanup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ui.widget.PercentView;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.zenberen.cleaner.AppCacheInfo;
import com.zenberen.cleaner.PermissionChecker;
import com.jallavan.junkfilecache.speedbooster.R;

import java.util.List;

public class CacheScanFragment extends BaseAdFragment {


    /**
     * Set only through setContext. getContext returns this field rather than the host, so it stays
     * null until setContext is called.
     */
    private Context context;
    private View emptyView;
    private PercentView percentView;
    private ProgressBar progressBar;

    ProgressHolder progressHolder;

    private ClearCacheTask cleanTask;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(2130968616, container, false);


        percentView = (PercentView) view.findViewById(R.id.list_view);

        emptyView = view.findViewById(R.id.empty_view);


        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // Bundle.getInt gives 0 when the key is absent.
        int startPercent = getArguments().getInt("ARG_START_PERCENT");

        progressHolder = new ProgressHolder(this,percentView, progressBar, startPercent);

        return view;
    }

    @Override
    protected float getHeaderHeight() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (cleanTask != null) {
            cleanTask.cancel(true);
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // A task already exists, so resuming again does not start a second clean.
        if (cleanTask != null) {
            return;
        }

        List<AppCacheInfo> infos = getController().getAppCacheInfos();
        if (infos == null) {
            return;
        }

        // With the permission, the task clears whole caches through the system, so total size is
        // judged. Without it, only external cache files can be removed, so external size is
        // judged.
        final boolean canDeleteCache = PermissionChecker.hasCacheDeletePermission(getContext());

        List<AppCacheInfo> checkedItemList = Lists.newArrayList(Iterators.filter(infos.iterator(), new CacheItemFilter(this,canDeleteCache)));
        startClearing(checkedItemList);
    }

    public void startClearing(List<AppCacheInfo> items) {
        // cancel(true) interrupts the old task, which then stops at its next isCancelled check.
        if (cleanTask != null) {
            cleanTask.cancel(true);
        }

        AppCacheInfo[] appCacheInfos = new AppCacheInfo[items.size()];
        items.toArray(appCacheInfos);

        cleanTask = new ClearCacheTask(this);
        cleanTask.execute(appCacheInfos);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
