/*
 * Robolectric tests drive the update check that MainActivity runs at start: an older installed
 * version, the same version, and a start with no network. Each test sets the package's version
 * code or clears the active network before starting the activity, then idles the main looper
 * through TestUtil.waitFor until a dialog, a started activity or earlier background tasks finish.
 * Clicks on the offer's buttons decide whether an installer intent is started, and the downloaded
 * file is compared byte for byte with a local APK.
 */
package com.calrivia.blgapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: the update check at start against the stand-in, whose latest version code is 2. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	/**
	 * Reinstalls the shadow package manager's entry for this app with the given version code, so
	 * the activity reads that code when it compares against the server's latest.
	 */
	private static void setInstalledVersion(int versionCode) throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = pm.getPackageInfo("com.calrivia.blgapp", 0);
		info.versionCode = versionCode;
		shadowOf(pm).installPackage(info);
	}

	/** AsyncTask.execute runs tasks one after another: once this one is done, the version check is done too. */
	private static void waitForEarlierTasks() {
		final AtomicBoolean done = new AtomicBoolean();
		// An empty task whose onPostExecute runs only when waitFor idles the main looper, so done
		// turns true after all tasks queued before it.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				done.set(true);
			}
		}.execute();
		TestUtil.waitFor(done::get);
	}

	@Test
	public void newerVersionOffersUpdateThatDownloadsAndStartsTheInstaller() throws Exception {
		setInstalledVersion(1);
		MainActivity activity = MainActivityTest.start(new Intent());
		// The offer appears only after the background check returns, so it is polled for rather
		// than read at once.
		TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The installer intent appears only after background work, so it is polled for too.
		TestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "updateblg/UpdateBlgAppRelease.apk"), apk);
		// A byte-for-byte match shows the whole download was written to the file the intent points
		// at.
		assertArrayEquals(Files.readAllBytes(new File("stubs/BlgApp.apk").toPath()), Files.readAllBytes(apk.toPath()));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void laterClosesTheOfferWithoutDownloading() throws Exception {
		setInstalledVersion(1);
		MainActivity activity = MainActivityTest.start(new Intent());
		TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Waiting here gives any download that the click might have started time to run before
		// asserting that nothing was started.
		waitForEarlierTasks();
		assertFalse(offer.isShowing());
		// The offer is still the latest dialog, so no further dialog was opened.
		assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void sameVersionShowsNoDialog() throws Exception {
		// Version code 2 equals the latest, so no offer should follow once the check has finished.
		setInstalledVersion(2);
		MainActivityTest.start(new Intent());
		waitForEarlierTasks();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void offlineStartSkipsTheCheckWithAToast() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the start shows only this toast and skips the check.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivityTest.start(new Intent());
		waitForEarlierTasks();
		assertEquals("网络不可用，请检查！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
