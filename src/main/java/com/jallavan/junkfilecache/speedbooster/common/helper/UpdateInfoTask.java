package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes a Base64 JSON status payload into a new UpdateInfo stored in AdsManager.updateInfo, marks
 * updateInfoLoaded, then hands the entry to the listener on the main thread.
 */
class UpdateInfoTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... values) {
        try {
            byte[] decode = Base64.decode(values[0], Base64.DEFAULT);
            String config = new String(decode, "UTF-8");
            // All six fields are required and are read before updateInfo is replaced. A payload
            // with a missing or mistyped field leaves the previous updateInfo and updateInfoLoaded
            // unchanged.
            JSONObject jsonObject=new JSONObject(config);

            String title=jsonObject.getString("title");
            String des=jsonObject.getString("des");
            int status=jsonObject.getInt("status");
            String url=jsonObject.getString("url");
            boolean force=jsonObject.getBoolean("force");
            int versionCode=jsonObject.getInt("version_code");
            // Filled before it is published, so the main thread never sees a half-filled entry.
            UpdateInfo info = new UpdateInfo();
            info.setDescription(des);
            info.setTitle(title);
            info.setUrl(url);
            info.setStatus(status);
            info.setVersionCode(versionCode);
            info.setForceUpdate(force);
            AdsManager.updateInfo = info;
            AdsManager.updateInfoLoaded = true;

        } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
            // IllegalArgumentException is bad Base64; it leaves everything unchanged as well.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void ignored) {
        // No listener or no parsed entry means no callback.
        if (AdsManager.updateInfoLoaded && AdsManager.adListener != null) {
            AdsManager.adListener.onUpdateInfoReceived(AdsManager.updateInfo);
        }
    }
}
