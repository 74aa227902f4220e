package com.normeto.makkah;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * One service instance owns the handler, counter and interval, so every engine it creates shares
 * them.
 */
public class LiveWallpaper extends WallpaperService {
	private final Handler handler = new Handler();
	SharedPreferences prefs;
	public int interval;
	public int counter;

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	public void init() {
		counter = 0;
		// This is 600000 ms, ten minutes. showWallpaper replaces it from the stored setting before
		// each scheduling.
		interval = 60000 * 10;
	}

	private class WallpaperEngine extends Engine {
		/* Runnable to show the wallpaper */
		private final Runnable mWallpaper = new Runnable() {
			public void run() {
				showWallpaper();
			}
		};

		public int w;
		public int h;
		public int[] resBitmap;

		/* This field stores the current state of visibility */
		public boolean mVisible;

		/*
		 * Draws the current image, advances to the next one and schedules the
		 * next reload according to the stored interval setting
		 */
		public void showWallpaper() {
			SurfaceHolder mHolder = getSurfaceHolder();
			Canvas mCanvas;
			Bitmap mBitmap;

			mBitmap = loadImageFromResource();
			// lockCanvas returns null when the surface is not ready. That frame is skipped, but
			// the counter still advances.
			mCanvas = mHolder.lockCanvas();
			if (mCanvas != null) {
				mCanvas.drawColor(Color.BLACK);
				mCanvas.drawBitmap(mBitmap, 0, 0, null);
				mHolder.unlockCanvasAndPost(mCanvas);
			}
			counter++;
			// Cleared before reposting so that only one reload is ever pending.
			handler.removeCallbacks(mWallpaper);

			prefs = getSharedPreferences("com.normeto.makkah", MODE_PRIVATE);
			final int compteur = prefs
					.getInt("compteur", 0);

			// Maps the stored "compteur" value to a delay: 0 gives 300000 ms, 1 gives 600000, 2
			// gives 1200000, and any other value gives 1800000.
			if (compteur == 0) {
				interval = 60000 * 5;
			} else if (compteur == 1) {
				interval = 60000 * 10;
			} else if (compteur == 2) {
				interval = 60000 * 20;
			} else {
				interval = 60000 * 30;
			}
			// Queue up the next reload
			if (mVisible)
				handler.postDelayed(mWallpaper, interval);
		}

		/*
		 * Loads the current image from the drawable resources, scaled to the
		 * surface size
		 */
		public Bitmap loadImageFromResource() {
			Bitmap bmp;
			Resources res = getResources();
			// Wraps after the last of the fifteen images, so indexes run from 0 to 14.
			if (counter >= resBitmap.length) {
				counter = 0;
			}

			bmp = BitmapFactory.decodeResource(res, resBitmap[counter]);
			// w and h come from onSurfaceChanged and must be positive, or createScaledBitmap
			// throws.
			bmp = Bitmap.createScaledBitmap(bmp, w, h, false);

			return bmp;
		}

		/* Runs when the engine is created */
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			resBitmap = new int[] { R.drawable.makkah1, R.drawable.makkah2,
					R.drawable.makkah3, R.drawable.makkah4, R.drawable.makkah5,
					R.drawable.makkah6, R.drawable.makkah7, R.drawable.makkah8,
					R.drawable.makkah9, R.drawable.makkah10,
					R.drawable.makkah11, R.drawable.makkah12,
					R.drawable.makkah13, R.drawable.makkah14,
					R.drawable.makkah15 };
			// Resets the shared counter, so a new engine restarts the cycle at the first image.
			init();

		}

		/* Runs when the engine is being destroyed */
		@Override
		public void onDestroy() {
			super.onDestroy();
			/*
			 * We have to cancel the handler if we don't the wallpaper handler
			 * will continue to reload the wallpaper
			 */
			handler.removeCallbacks(mWallpaper);
		}

		/*
		 * Runs when the engine's visibility is changed, means when the live
		 * wallpaper is shown or hidden
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// Set before showWallpaper, which only reschedules while visible.
			mVisible = visible;
			if (visible) {
				// Reload the image
				showWallpaper();
			} else {
				// Remove the pending request
				handler.removeCallbacks(mWallpaper);
			}
		}

		/*
		 * Called after structural changes (format or size) to the surface.
		 * Stores the current width and height used to scale the wallpaper
		 */
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			/* Stores the width and height */
			w = width;
			h = height;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

	}

}
