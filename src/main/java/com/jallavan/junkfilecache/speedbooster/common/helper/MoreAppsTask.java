/*
 * Parses a Base64-encoded JSON object in the background into MoreAppModel entries, one per
 * top-level key, and stores them in AdsManager.moreApps. Afterwards, on the UI thread, the list is
 * handed to the listener if the loaded flag is set and a listener exists.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.os.AsyncTask;
import android.util.Base64;

import com.jallavan.junkfilecache.speedbooster.common.model.MoreAppModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class MoreAppsTask extends AsyncTask {

    protected Void parserMoreApps(String... strings) {
        try {
            if (AdsManager.moreApps != null) {
                AdsManager.moreApps.clear();
            }

            // A fresh list replaces the old one before parsing starts. If parsing stops partway,
            // the entries added before the failure remain in it.
            AdsManager.moreApps = new ArrayList<>();
            // Only the first argument is read.
            byte[] data = Base64.decode(strings[0], Base64.DEFAULT);
            String text = new String(data, "UTF-8");
            JSONObject obj = new JSONObject(text);
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Every field is required. A missing key or a wrong type throws JSONException and
                // ends the whole parse, not just this entry.
                JSONObject app = obj.getJSONObject(key);
                String id = app.getString("id");
                String name = app.getString("name");
                String icon = app.getString("icon");
                String cover = app.getString("cover");

                int priority = app.getInt("priority");
                String packageName = app.getString("package_name");
                String url = app.getString("url");
                String info = app.getString("info");
                int status = app.getInt("status");
                MoreAppModel moreApp = new MoreAppModel();
                moreApp.setID(id);
                moreApp.setName(name);
                moreApp.setIcon(icon);
                moreApp.setCover(cover);
                moreApp.setPriority(priority);
                moreApp.setPackageName(packageName);
                moreApp.setURL(url);
                moreApp.setInfo(info);
                moreApp.setStatus(status);
                AdsManager.moreApps.add(moreApp);
            }
            // Set only after every entry has been parsed.
            AdsManager.moreAppsLoaded = true;
        } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException ex) {
            // IllegalArgumentException is bad Base64, which leaves the list empty.
            ex.printStackTrace();
        }

        return null;
    }

    protected void notifyMoreAppsLoaded(Void result) {
        super.onPostExecute(result);

        // Runs on the UI thread after parsing.
        if (AdsManager.moreAppsLoaded && AdsManager.adListener != null) {
            AdsManager.adListener.onMoreAppsLoaded(AdsManager.moreApps);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return parserMoreApps((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyMoreAppsLoaded((Void) result);
    }
}
