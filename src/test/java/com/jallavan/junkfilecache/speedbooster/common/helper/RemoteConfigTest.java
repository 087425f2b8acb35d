/*
 * Robolectric tests of the remote config path. Three Base64-encoded JSON entries, for ad slots,
 * the more-apps list and update info, are parsed into the ad helper's static fields, then read by
 * MainActivity, SettingsActivity and the update dialog. The end-to-end test writes a properties
 * file and names it through a system property before building MainActivity, so its fetch reads
 * that file; the other tests call the parsers directly with encoded text. Each test starts from
 * AdsManagerTest.resetAds, and the property is cleared afterwards so a later test's init finds no
 * file.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.ui.activities.MainActivity;
import com.jallavan.junkfilecache.speedbooster.ui.dialog.UpdateVersionDialog;
import com.jallavan.junkfilecache.speedbooster.ui.fragments.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * One more-apps entry as JSON; MAPS is derived from it by renaming, so the two share every
     * other field.
     */
    static final String NOTES = "{\"id\":\"1\",\"name\":\"Notes Pro\",\"icon\":\"\",\"cover\":\"\",\"priority\":1,"
            + "\"package_name\":\"com.example.notes\",\"url\":\"https://example.com/notes\",\"info\":\"i\",\"status\":1}";
    static final String MAPS = NOTES.replace("Notes Pro", "Maps Go").replace("notes", "maps");
    /**
     * Update entry with version code 7; aBadUpdateEntryKeepsThePreviousOne removes or retypes
     * single fields of it to make bad entries.
     */
    static final String UPDATE = "{\"title\":\"New\",\"des\":\"Version 7 is out\",\"status\":1,"
            + "\"url\":\"https://example.com/app\",\"force\":false,\"version_code\":7}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void reset() {
        AdsManagerTest.resetAds();
        AdsManagerTest.setOnline(true);
    }

    @After
    public void clearProperty() {
        System.clearProperty("flurry.config.file");
    }

    /**
     * Encodes text the way the config values are stored: Base64 of its UTF-8 bytes.
     */
    static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void fetchedConfigFeedsTheAdSlotsTheSettingsListAndTheUpdateDialog() throws Exception {
        File file = folder.newFile("flurry.properties");
        try (FileWriter out = new FileWriter(file)) {
            // Each key's value is Base64 text, so the JSON's quotes and braces never reach the
            // properties parser.
            out.write("ads_config=" + b64("{\"nb_ads\":{\"fb\":{\"native_banner\":\"fb-nb\"}}}") + "\n");
            out.write("more_apps=" + b64("{\"a\":" + NOTES + ",\"b\":" + MAPS + "}") + "\n");
            out.write("update_info=" + b64(UPDATE) + "\n");
        }
        // This is set before MainActivity is built so that its fetch finds the file.
        System.setProperty("flurry.config.file", file.getPath());

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            final MainActivity main = home.get();
            // The entries load through background work, so poll until both results are in: two
            // more-apps entries and the update dialog showing.
            AdsManagerTest.waitFor(() -> main.getMoreApps().size() == 2
                    && ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
            assertEquals("fb-nb", AdsManager.adConfigs.get("fb_native_banner").getAdId());

            UpdateVersionDialog update = (UpdateVersionDialog) ShadowDialog.getLatestDialog();
            assertEquals("Version 7 is out", ((TextView) update.findViewById(R.id.tv_content_update_version_dialog)).getText().toString());
            // The OK button opens the update url and closes the dialog.
            update.findViewById(R.id.btn_oke_update_version_dialog).performClick();
            assertEquals("https://example.com/app", viewedUrl(main));
            assertFalse(update.isShowing());

            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            RecyclerView list = settings.findViewById(R.id.rv_more_app_settings_activity);
            assertEquals(2, list.getAdapter().getItemCount());
            // A RecyclerView creates rows only when laid out, so it is measured and laid out at a
            // fixed 480 by 800 before child 1 is read.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            // Child 1 is expected to be the second entry, MAPS.
            View row = list.getChildAt(1);
            assertEquals("Maps Go", ((TextView) row.findViewById(R.id.tv_name_app)).getText().toString());
            row.findViewById(R.id.btn_try_now_app).performClick();
            assertEquals("https://example.com/maps", viewedUrl(settings));
        } finally {
            // Ends MainActivity's lifecycle even when an assertion above fails.
            home.pause().stop().destroy();
        }
    }

    /** The url of the last VIEW intent the activity started. */
    private static String viewedUrl(android.app.Activity activity) {
        // Drains the whole started-activity queue, keeping the url of the last VIEW intent and
        // skipping any other intents.
        String url = null;
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
             next = shadowOf(activity).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                url = next.getDataString();
            }
        }
        return url;
    }

    @Test
    public void adSlotSectionsFailApart() {
        AdsConfigTask parser = new AdsConfigTask();
        // "first" is missing from the slot: the interstitial section ends, the native one still parses.
        parser.doInBackground(b64("{\"inters_ads\":{\"param_finish_boost\":{\"next\":2,\"ads\":[{\"type\":\"fb\","
                + "\"id\":\"x\"}]}},\"nb_ads\":{\"admob\":{\"native_banner\":\"am-nb\",\"nb_percent_i\":30}}}"));
        assertFalse(AdsManager.adConfigs.containsKey("param_finish_boost"));
        assertEquals("am-nb", AdsManager.adConfigs.get("admob_native_banner").getAdId());
        // nb_percent_i of 30 is read back through getHeight.
        assertEquals(30, AdsManager.adConfigs.get("admob_native_banner").getHeight());
        // Parsing a section under "admob" changes adMode from reset's 1 to 2.
        assertEquals(2, AdsManager.adMode);

        // Text that is not JSON, and text that is not Base64, add nothing and throw nothing.
        AdsManager.adConfigs.clear();
        parser.doInBackground(b64("{\"nb_ads\": not json"));
        parser.doInBackground("%%% not base64 %%%");
        assertTrue(AdsManager.adConfigs.isEmpty());
    }

    @Test
    public void moreAppsKeepTheEntriesBeforeABadOneAndReportNone() {
        MoreAppsTask task = new MoreAppsTask();
        // MAPS carries "link" in place of "url": parsing stops at that entry, NOTES is kept, and
        // the loaded flag stays false.
        task.parserMoreApps(b64("{\"a\":" + NOTES + ",\"b\":" + MAPS.replace("\"url\"", "\"link\"") + "}"));
        assertEquals(1, AdsManager.moreApps.size());
        assertEquals("Notes Pro", AdsManager.moreApps.get(0).getName());
        assertFalse(AdsManager.moreAppsLoaded);

        // Undecodable text leaves the list empty instead of keeping the earlier entry.
        task.parserMoreApps("%%% not base64 %%%");
        assertTrue(AdsManager.moreApps.isEmpty());
        assertFalse(AdsManager.moreAppsLoaded);
    }

    @Test
    public void aBadUpdateEntryKeepsThePreviousOne() {
        UpdateInfoTask parser = new UpdateInfoTask();
        // Both an entry without "force" and undecodable text leave updateInfo null.
        parser.doInBackground(b64(UPDATE.replace("\"force\":false,", "")));
        parser.doInBackground("%%% not base64 %%%");
        assertNull(AdsManager.updateInfo);
        assertFalse(AdsManager.updateInfoLoaded);

        parser.doInBackground(b64(UPDATE));
        UpdateInfo entry = AdsManager.updateInfo;
        assertEquals(7, entry.getVersionCode());
        // A string version code fails, and the earlier entry object is kept along with the loaded
        // flag.
        parser.doInBackground(b64(UPDATE.replace("\"version_code\":7", "\"version_code\":\"seven\"")));
        assertSame(entry, AdsManager.updateInfo);
        assertTrue(AdsManager.updateInfoLoaded);
    }
}
