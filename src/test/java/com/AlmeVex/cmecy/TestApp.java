package com.AlmeVex.cmecy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

/** The device's part for the tests, and the app's start as a user's would be. */
public class TestApp {

	/**
	 * What a device gives: media info for MediaPlayer, empty storage at a path like a phone's (the
	 * gallery sorts photos by the digits and signs in their paths, and the host's own temporary
	 * paths hold dashes and long numbers), and a fresh process's statics.
	 */
	public static void device() throws Exception {
		File sdcard = new File(System.getProperty("java.io.tmpdir"), "cmecy/sdcard");
		if (sdcard.exists()) {
			try (Stream<Path> files = Files.walk(sdcard.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		ShadowEnvironment.setExternalStoragePublicDirectory(sdcard.toPath());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
		set(MengActivity.class, "interstitialAd", null);
		((ArrayList<?>) get(MengActivity.class, "list")).clear();
	}

	public static ActivityController<MainActivity> launch() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Launches the app and skips its intro with a touch, as a user does. */
	public static ActivityController<MengActivity> openEditor() {
		MainActivity main = launch().get();
		touch(main.findViewById(com.AlmeVex.cmecy2.R.id.relativeLayout1));
		return next(main, MengActivity.class);
	}

	/** Builds the activity that the given one started, as the system would. */
	public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("not started: " + type.getSimpleName());
		}
		return Robolectric.buildActivity(type, intent).setup();
	}

	public static void touch(View v) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) throws Exception {
		Field f = field(owner, name);
		return (T) f.get(owner instanceof Class ? null : owner);
	}

	public static void set(Object owner, String name, Object value) throws Exception {
		field(owner, name).set(owner instanceof Class ? null : owner, value);
	}

	private static Field field(Object owner, String name) throws Exception {
		Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				if ((c = c.getSuperclass()) == null) throw e;
			}
		}
	}
}
