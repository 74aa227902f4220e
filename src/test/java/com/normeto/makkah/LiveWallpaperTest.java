/*
 * Checks that LiveWallpaper is declared as a wallpaper service and redraws on a timer. Each test
 * binds the service through WallpaperHost.show, moves the main looper's clock forward with idle,
 * and compares the canvas description from WallpaperHost.drawn. That description keeps growing, so
 * each redraw adds one more FRAME, image number and SIZE block. The reload interval comes from the
 * "compteur" value stored in the app's shared preferences.
 */
package com.normeto.makkah;

import static com.normeto.makkah.WallpaperHost.drawn;
import static com.normeto.makkah.WallpaperHost.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.service.wallpaper.WallpaperService;
import android.service.wallpaper.WallpaperService.Engine;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
	/**
	 * One redraw is described as FRAME, then the image number, then SIZE.
	 */
	private static final String FRAME = "draw color -16777216\n"
			+ "Bitmap for resource:com.normeto.makkah:drawable/makkah";
	private static final String SIZE = " scaled to " + WallpaperHost.WIDTH + " x " + WallpaperHost.HEIGHT;

	/**
	 * JUnit makes a new test object for each test, so each test gets its own service.
	 */
	private final LiveWallpaper wallpaper = Robolectric.setupService(LiveWallpaper.class);

	private void setCompteur(int compteur) {
		// commit writes at once, so the next read of the preferences sees the value.
		wallpaper.getSharedPreferences("com.normeto.makkah", Context.MODE_PRIVATE).edit()
				.putInt("compteur", compteur).commit();
	}

	private static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void isDeclaredAsWallpaperAndDrawsFirstImageOnBlackAtSurfaceSize() {
		ServiceInfo service = wallpaper.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
				.get(0).serviceInfo;
		assertEquals(LiveWallpaper.class.getName(), service.name);
		assertEquals("android.permission.BIND_WALLPAPER", service.permission);
		assertEquals(R.xml.wallpaper, service.metaData.getInt(WallpaperService.SERVICE_META_DATA));
		assertEquals(FRAME + 1 + SIZE, drawn(show(wallpaper, true)));
	}

	@Test
	public void drawsNextImageAfterStoredInterval() {
		setCompteur(1);
		Engine engine = show(wallpaper, true);
		// With compteur 1 the interval is 600000 ms, so at 599999 ms only the first frame has been
		// drawn.
		idle(600000 - 1);
		assertEquals(FRAME + 1 + SIZE, drawn(engine));
		idle(1);
		assertEquals(FRAME + 1 + SIZE + FRAME + 2 + SIZE, drawn(engine));
	}

	@Test
	public void mapsCompteurToInterval() {
		// With no compteur stored, the interval is 300000 ms.
		Engine engine = show(wallpaper, true);
		assertEquals(300000, wallpaper.interval);
		int[][] intervals = { { 2, 1200000 }, { 7, 1800000 } };
		for (int[] pair : intervals) {
			setCompteur(pair[0]);
			// The interval is read again when the engine becomes visible, so each stored value is
			// checked after a visibility change.
			engine.onVisibilityChanged(true);
			assertEquals(pair[1], wallpaper.interval);
		}
	}

	@Test
	public void wrapsToFirstImageAfterFifteenth() {
		Engine engine = show(wallpaper, true);
		// Image 1 is drawn at start, and fourteen intervals of 300000 ms bring it to image 15; one
		// more interval wraps it to 1.
		idle(14 * 300000);
		assertTrue(drawn(engine).endsWith(FRAME + 15 + SIZE));
		idle(300000);
		assertTrue(drawn(engine).endsWith(FRAME + 1 + SIZE));
	}

	@Test
	public void leavesNoReloadPendingWhenHiddenOrDestroyed() {
		Engine engine = show(wallpaper, true);
		engine.onVisibilityChanged(false);
		// 1800000 ms is the longest interval checked, so any reload still pending would have fired
		// by now.
		idle(1800000);
		assertEquals(FRAME + 1 + SIZE, drawn(engine));
		// Becoming visible again draws the next image at once, without waiting for an interval.
		engine.onVisibilityChanged(true);
		assertTrue(drawn(engine).endsWith(FRAME + 2 + SIZE));
		idle(300000);
		String shown = drawn(engine);
		assertTrue(shown.endsWith(FRAME + 3 + SIZE));
		engine.onDestroy();
		// After onDestroy no reload fires, so the description stays exactly as it was.
		idle(1800000);
		assertEquals(shown, drawn(engine));
	}

	@Test
	public void skipsFrameWhenSurfaceIsNotReadyButStillAdvances() {
		Engine engine = show(wallpaper, false);
		// Drawing is not allowed yet, so the surface's canvas is never made and the description is
		// empty.
		assertEquals("", drawn(engine));
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		idle(300000);
		// The skipped first frame still moved the counter, so the first frame that is drawn shows
		// image 2.
		assertEquals(FRAME + 2 + SIZE, drawn(engine));
	}
}
