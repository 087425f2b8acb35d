/*
 * Process-wide holder of the safelisted package names kept in default shared preferences. init
 * must run first, as the application class does at start, or getInstance returns null. getSafeList
 * reads a semicolon-joined string under one key. Failing that, on Honeycomb and later it reads a
 * string set under a second key, and otherwise it returns an empty set.
 */
package com.zenberen.cleaner;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SafeList
{
	private static String listKey = "SAFELIST";
	private static SafeList instance;

	private SharedPreferences preferences;

	private SafeList(Context applicationContext)
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
	}

	public static SafeList getInstance()
	{
		return instance;
	}

	public static Set<String> getStringSet(SharedPreferences prefs, String key, Set<String> defValues)
	{
		if (prefs.contains(key))
			return parseList(prefs.getString(key, null));
		else
			return defValues;
	}

	private static Set<String> parseList(String rawList)
	{
		// Items are split on ';', so "a.b;c.d" gives {a.b, c.d}, and no stored name can contain
		// that character.
		String[] items = rawList.split(";");
		Set<String> result = new HashSet<String>();
		Collections.addAll(result, items);
		return result;
	}

	public static void init(Context context)
	{
		instance = new SafeList(context.getApplicationContext());
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public Set<String> getSafeList()
	{
		if (preferences.contains(listKey))
			return getStringSet(preferences, listKey, new HashSet<String>());
		if (ApiVersion.isHoneycombOrLater() && preferences.contains("BLACKLIST"))
			return preferences.getStringSet("BLACKLIST", null);
		return new HashSet<String>();
	}

}
