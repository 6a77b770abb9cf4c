package com.calrivia.blgapp;

import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * The app loads from the shop-server stand-in on AsyncTask threads: this runs the main looper until a
 * condition holds.
 */
public final class TestUtil {

	private TestUtil() {
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not met in time");
	}

	/**
	 * Binds a row to an item whose picture downloads, reuses the row at once for an item whose
	 * picture is cached, and gives the row's picture once the download has been saved.
	 */
	public static Bitmap pictureOfReusedRow(BaseAdapter adapter, int downloading, int cached, int pictureId, File saved) {
		View row = adapter.getView(downloading, null, null);
		adapter.getView(cached, row, null);
		waitFor(saved::exists);
		return ((BitmapDrawable) ((ImageView) row.findViewById(pictureId)).getDrawable()).getBitmap();
	}
}
