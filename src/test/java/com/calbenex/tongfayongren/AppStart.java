/*
 * Prints a plain-text outline of the app's launcher screen. After Host starts the stub server and
 * MainService, start asks the package manager for the launcher intent and builds that activity
 * with it. It then walks the decor view depth-first, printing visible texts, buttons and images,
 * and Host.stop ends the background work.
 */
package com.calbenex.tongfayongren;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): Robolectric creates MainApplication from the manifest; this does
 * the host's part (stubs/server, MainService), opens the launcher activity that the manifest
 * names and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Host.start();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
		System.out.println("== " + screen.getName());
		print(activity.getWindow().getDecorView());
		Host.stop();
	}

	private static void print(View view) {
		// A hidden view returns before the recursion, so nothing inside a GONE or INVISIBLE group
		// is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Button is a TextView, so buttons take this branch and only gain the prefix; a
			// TextView with empty text prints nothing.
			System.out.println((view instanceof Button ? "[button] " : "") + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			System.out.println("[image]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
