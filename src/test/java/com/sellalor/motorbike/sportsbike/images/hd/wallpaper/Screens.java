package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Starts the screens the way the app does, over a fresh AdManager. */
final class Screens {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("bonsai", Context.MODE_PRIVATE);
	}

	/** Launches LandingActivity as on a fresh install, after storing the given key/value pairs. */
	static ActivityController<LandingActivity> launch(Object... settings) {
		resetAdManager();
		RuntimeEnvironment.getApplication().getSharedPreferences("_has_set_default_values", Context.MODE_PRIVATE)
				.edit().clear().commit();
		SharedPreferences.Editor editor = prefs().edit().clear();
		for (int i = 0; i < settings.length; i += 2) {
			String key = (String) settings[i];
			Object value = settings[i + 1];
			if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else {
				editor.putString(key, (String) value);
			}
		}
		editor.commit();
		return Robolectric.buildActivity(LandingActivity.class).setup();
	}

	/** Starts the activity that the given one started last, with its intent. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Installs the store app ("byrd") with an activity that handles market URIs. */
	static ComponentName installStore() throws Exception {
		ComponentName store = new ComponentName(prefs().getString("byrd", ""), "Store");
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packageManager.addActivityIfNotPresent(store);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("market");
		packageManager.addIntentFilterForActivity(store, filter);
		return store;
	}

	/** AdManager keeps static state for the process: each launch starts from a fresh one. */
	static void resetAdManager() {
		try {
			for (Field field : AdManager.class.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					Class<?> type = field.getType();
					field.set(null, type == int.class ? (Object) 0 : type == boolean.class ? (Object) false
							: type == String.class && !field.getName().endsWith("Type") ? "" : null);
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** The daily key of the given prefix and placement, days from today. */
	static String dayKey(String prefix, int days, String placement) {
		long when = System.currentTimeMillis() + days * 86400000L;
		return prefix + new java.sql.Date(when).toString().replace("-", "") + placement;
	}
}
