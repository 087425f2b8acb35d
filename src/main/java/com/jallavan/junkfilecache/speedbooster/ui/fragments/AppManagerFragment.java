/*
 * Shows a list of Child entries passed in through the fragment arguments, and asks the system to
 * uninstall an app when a row is tapped. onCreateView reads the list under the "arraylist" key,
 * gives it to AppManagerAdapter and registers the fragment as the adapter's item listener. Taps
 * then come back to onItemSelected with a list position. Both methods use the childList field, so
 * onCreateView must run before any tap is handled.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.model.Child;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.AppManagerAdapter;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.OnItemActionListener;

import java.util.ArrayList;

public class AppManagerFragment extends Fragment implements OnItemActionListener {

    /**
     * This is the same list object the adapter is built with, so a position from the adapter
     * indexes the same entry here.
     */
    private ArrayList<Child> childList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_manager, container, false);
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.rv_app_manager_fragment);

        // The arguments must hold a Serializable ArrayList<Child> under "arraylist". Without
        // arguments this call throws a NullPointerException, and a missing key leaves childList
        // null.
        childList = (ArrayList<Child>) this.getArguments().getSerializable("arraylist");
        AppManagerAdapter adapter = new AppManagerAdapter(getActivity(), childList);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        adapter.setItemActionListener(this);
        adapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public void onItemSelected(int position) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("CLICK_UNINSTALL_MANAGER_SCREEN");
        Intent intent = new Intent(Intent.ACTION_DELETE);
        // The Child's getImage value is used as the package name in a "package:" URI, for example
        // "package:app.x", which is the data form ACTION_DELETE reads. The result is sent to the
        // activity's onActivityResult, not to this fragment.
        intent.setData(Uri.parse("package:" + this.childList.get(position).getImage()));
        // 997: request code for the uninstall result
        getActivity().startActivityForResult(intent, 997);
    }
}
