/*
 * Holds the binding and reading helpers that LiveWallpaperTest calls as static methods: show
 * brings an engine to visible, and drawn reads back what it painted. The run test uses both in a
 * loop that prints each frame's last line.
 */
package com.normeto.makkah;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: does for LiveWallpaper what Android's wallpaper host does for a chosen live
 * wallpaper, then lets the reloads fall due and prints each frame. It tests nothing.
 * Run with: mvn -q test -Dtest=WallpaperHost
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {
	/**
	 * onSurfaceChanged receives this size, and the tests expect every bitmap scaled to it.
	 */
	static final int WIDTH = 1080;
	static final int HEIGHT = 1920;

	/* Binds the engine as the host does; Android allows drawing once it has made the surface. */
	static WallpaperService.Engine show(LiveWallpaper wallpaper, boolean surfaceReady) {
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		// Set before the lifecycle calls, because becoming visible already tries to draw.
		ReflectionHelpers.setField(engine, "mDrawingAllowed", surfaceReady);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		// Becoming visible starts the first draw and schedules the next reload.
		engine.onVisibilityChanged(true);
		return engine;
	}

	/* All that was drawn on the engine's surface, or "" when nothing was. */
	static String drawn(WallpaperService.Engine engine) {
		// Reads the canvas held by the Robolectric shadow of the surface; it stays null until a
		// frame was drawn.
		Canvas canvas = ReflectionHelpers.getField(
				Shadow.extract(engine.getSurfaceHolder().getSurface()), "canvas");
		return canvas == null ? "" : shadowOf(canvas).getDescription();
	}

	@Test
	public void run() {
		LiveWallpaper wallpaper = Robolectric.setupService(LiveWallpaper.class);
		WallpaperService.Engine engine = show(wallpaper, true);
		for (int frame = 0; frame < 4; frame++) {
			String drawn = drawn(engine);
			// The last line of the description names the bitmap of the latest frame.
			System.out.println(drawn.substring(drawn.lastIndexOf('\n') + 1)
					+ "; next reload in " + wallpaper.interval + " ms");
			// Idling for exactly the current interval makes the next reload fall due before the
			// next loop reads the canvas.
			ShadowLooper.idleMainLooper(wallpaper.interval, TimeUnit.MILLISECONDS);
		}
	}
}
