package com.madrooster.zallevex.android;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdView;

import zallevex.Main;

/**
 * The activity that the phone starts: the game's view with the ad banner over its bottom edge.
 */
public class AndroidLauncher extends AndroidApplication {
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(initializeForView(new Main(this), new AndroidApplicationConfiguration()));
		adView = new AdView(this);
		layout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(layout);
	}

	/**
	 * Main calls this from the GL thread every frame, so the change is posted to the UI thread.
	 */
	public void showAds(final boolean show) {
		runOnUiThread(() -> adView.setVisibility(show ? View.VISIBLE : View.GONE));
	}
}
