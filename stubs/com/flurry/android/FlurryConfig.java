/*
 * Stand-in for Flurry's remote config (com.flurry.android.FlurryConfig): its server cannot be had, so
 * this small replacement reads the values from a local file instead. The file is named by the system
 * property "flurry.config.file" and holds java.util.Properties lines (key=value). fetchConfig reads it
 * and answers the registered listener on the main thread: onFetchSuccess with those values, or
 * onFetchError when the property is unset or the file cannot be read. No values are built in.
 */
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FlurryConfig {
    public static final String FILE_PROPERTY = "flurry.config.file";
    private static FlurryConfig instance;
    private FlurryConfigListener listener;
    private Properties values = new Properties();

    public static synchronized FlurryConfig getInstance() {
        if (instance == null) {
            instance = new FlurryConfig();
        }
        return instance;
    }

    /** The last registered listener is the one answered. */
    public void registerListener(FlurryConfigListener listener) {
        this.listener = listener;
    }

    public void fetchConfig() {
        final FlurryConfigListener target = listener;
        final Properties fetched = readFile(System.getProperty(FILE_PROPERTY));
        if (fetched != null) {
            values = fetched;
        }
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fetched != null) {
                    target.onFetchSuccess();
                } else {
                    target.onFetchError(false);
                }
            }
        });
    }

    public String getString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    private static Properties readFile(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
            return properties;
        } catch (IOException e) {
            return null;
        }
    }
}
