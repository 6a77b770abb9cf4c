/*
 * Robolectric tests of MainActivity's five-tab host. They start it from the package's launch
 * intent or from an intent with a "tab_index" extra, and check the current tab and the class of
 * the fragment shown. They also drive the exit dialog from the options menu and from the back key.
 * The static start helper is shared with the other test classes, which open MainActivity through
 * it.
 */
package com.calrivia.blgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.calrivia.blgapp.fragment.CartFragment;
import com.calrivia.blgapp.fragment.CategoryFragment;
import com.calrivia.blgapp.fragment.IndexFragment;
import com.calrivia.blgapp.fragment.MyselfFragment;
import com.calrivia.blgapp.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Fragment class expected at each tab index, from index 0 (home) to index 4 (myself).
	 * assertTab looks each one up by the tag "0" to "4", so this order must match the order of the
	 * radio buttons.
	 */
	private static final Class<?>[] TABS = { IndexFragment.class, SearchFragment.class,
			CategoryFragment.class, CartFragment.class, MyselfFragment.class };

	static MainActivity start(Intent intent) {
		// setup() takes the activity through create, start, resume and visible, so the tab host
		// and the first fragment exist when it returns.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static void assertTab(MainActivity activity, int index) {
		// Tab switches commit fragment transactions on the main looper. Idling the looper first
		// lets the new tab's fragment attach before it is looked up.
		ShadowLooper.idleMainLooper();
		assertEquals(index, ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
		// The tag is the index as a string; for example, tab 3 is looked up as "3" and must be a
		// CartFragment.
		assertTrue(TABS[index].isInstance(activity.getSupportFragmentManager().findFragmentByTag("" + index)));
	}

	@Test
	public void launcherOpensHomeTabAndEachRadioButtonShowsItsTab() {
		// Resolving the package's launch intent checks that the manifest makes MainActivity the
		// launcher entry.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.calrivia.blgapp");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = start(launch);
		assertTab(activity, 0);
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_tab_menu);
		assertEquals(5, tabs.getChildCount());
		// Tab 0 comes last, so its click moves away from tab 4 instead of clicking the button that
		// is already checked.
		for (int i : new int[] { 1, 2, 3, 4, 0 }) {
			tabs.getChildAt(i).performClick();
			assertTab(activity, i);
		}
	}

	@Test
	public void tabIndexExtraPicksTheStartingTab() {
		// The int extra "tab_index" selects the tab the activity starts on; 3 must show the cart
		// fragment.
		assertTab(start(new Intent().putExtra("tab_index", 3)), 3);
	}

	@Test
	public void exitDialogConfirmFinishesEveryRegisteredActivityAndMainLeavesTheListOnDestroy() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity main = controller.get();
		Activity other = Robolectric.buildActivity(DoneActivity.class,
				new Intent().putExtra("order_sn", "1")).setup().get();
		// Creating the second activity must add it to the application's shared activities list,
		// which the exit confirmation walks.
		assertTrue(((LglpApp) main.getApplication()).activities.contains(other));

		shadowOf(main).clickMenuItem(R.id.action_menu_exit);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Cancel only dismisses the dialog and must leave main running.
		dialog.findViewById(R.id.bl_show_btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		// The back key opens a fresh exit dialog, so getLatestDialog now returns that dialog, not
		// the cancelled one.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.bl_show_btn_confirm).performClick();
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
		// Robolectric runs no lifecycle by itself, so main is driven to destroy by hand. That
		// step, not finishing, is what takes it off the list.
		controller.pause().stop().destroy();
		assertFalse(((LglpApp) main.getApplication()).activities.contains(main));
	}
}
