/*
 * Checks that Preferences stores its values where a new instance on the same context reads them
 * back. It also checks that the launch counter starts at one and that each set adds one to it.
 */
package com.normeto.makkah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void newPreferencesReadsWhatAnEarlierOneStored() {
		Preferences earlier = new Preferences(context);
		earlier.setRateThisAppPref(true);
		earlier.setRateAppCount(3);
		earlier.setSettingPref();
		earlier.setSpeed_controler(4);
		earlier.setChose_Background(5);
		earlier.setDensity_controler(6);
		// A second instance shares no fields with the first, so these reads can only pass if the
		// values were stored.
		Preferences later = new Preferences(context);
		assertTrue(later.getRateThisAppPref());
		assertEquals(3, later.getRateThisAppCount());
		assertTrue(later.getSettingPref());
		assertEquals(4, later.getSpeed_controler());
		assertEquals(5, later.getChose_Background());
		assertEquals(6, later.getDensity_controler());
	}

	@Test
	public void launchCounterStartsAtOneAndEachSetAddsOne() {
		Preferences preferences = new Preferences(context);
		// With nothing stored, the counter reads 1.
		assertEquals(1, preferences.getCounterThisApp());
		preferences.setCounterThisApp();
		preferences.setCounterThisApp();
		// Starting from 1, two sets give 3, and a fresh instance sees it.
		assertEquals(3, new Preferences(context).getCounterThisApp());
	}
}
