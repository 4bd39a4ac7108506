/*
 * Android activity that hosts the libGDX game and serves its ad requests. onCreate builds the
 * game, registers this activity as its ad controller, creates a banner and an interstitial, and
 * places the banner at the bottom over the game view in a RelativeLayout. Game code calls
 * showBanner and showInterstitial, and both post their view work to the UI thread. A back press
 * exits only when it follows another within two seconds.
 */
package net.galtavan.sonic.woodblockpuzzle;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.galtavan.sonic.woodblockpuzzle.api.Transition;

public class AndroidLauncher extends AndroidApplication implements Transition {
	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	private Game game;
	private boolean backPressedOnce = false;

	@Override
	public void showBanner() {
		// Once the posted task makes the banner VISIBLE, later calls skip it and request no
		// further banner ad.
		if (bannerAd.getVisibility() == View.INVISIBLE) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					bannerAd.setVisibility(View.VISIBLE);
					AdRequest bannerAdRequest = new AdRequest.Builder().build();
					bannerAd.loadAd(bannerAdRequest);
				}
			});
		}
	}

	@Override
	public void showInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// If no interstitial has finished loading, the request is dropped rather than
				// queued.
				if(interstitialAd.isLoaded()) {

					interstitialAd.setAdListener(new AdListener() {

						@Override
						public void onAdClosed() {
							// The next ad is requested as soon as this one closes, so one can be
							// ready for the following call.
							AdRequest interstitialAdRequest = new AdRequest.Builder().build();
							interstitialAd.loadAd(interstitialAdRequest);
						}
					});

					interstitialAd.show();
				}
			}
		});
	}

	public void initAds() {
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

		bannerAd = new AdView(this);
		// Stays hidden until the game first asks for a banner.
		bannerAd.setVisibility(View.INVISIBLE);
		bannerAd.setBackgroundColor(0xFFFEFFF9);
		bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		bannerAd.setAdSize(AdSize.SMART_BANNER);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		// The first interstitial is requested here so it can load before the game first asks to
		// show one.
		AdRequest interstitialAdRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialAdRequest);
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 0 ms sets the flag and shows the toast. A second press before the
		// 2000 ms reset exits, while a press at 2500 ms only starts a new window.
		if (backPressedOnce) {
			Gdx.app.exit();
		} else {
			backPressedOnce = true;
			Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					backPressedOnce = false;
				}
			}, 2000);
		}
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			FirebaseAnalytics.getInstance(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		config.useAccelerometer = false;
		config.useImmersiveMode = true;
		config.useGyroscope = false;
		config.useWakelock = true;
		config.useCompass = false;

		game = new Game();
		// Set before the game runs, so ad calls from Game reach this activity.
		game.setAdController(this);
		View v = initializeForView(game, config);

		// Must run before the layout code below, which adds bannerAd to the view tree.
		initAds();

		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(bannerAd, adParams);

		setContentView(layout);
	}
}
