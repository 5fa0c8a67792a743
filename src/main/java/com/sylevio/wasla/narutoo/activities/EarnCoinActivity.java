/*
 * Reads the stored progress through EarnCoin to show the coin count, and on each tap of the share
 * button opens a chooser carrying the app's store address, adds ten coins to the stored progress
 * while keeping the level, and redraws the count. The shown number is always re-read from the
 * progress file after a write rather than kept in memory, so the screen and the file cannot drift
 * apart.
 */
package com.sylevio.wasla.narutoo.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sylevio.wasla.narutoo.R;
import com.sylevio.wasla.narutoo.tools.EarnCoin;
import com.sylevio.wasla.narutoo.tools.ShowSharePopup;

/**
 * Shows the coins; sharing the app's store address earns ten more.
 */
public class EarnCoinActivity extends Activity {
	EarnCoin coin;
	TextView coinCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_earn_coin);
		coin = new EarnCoin(getApplicationContext());

		Typeface custom_font = Typeface.createFromAsset(getAssets(), "font/arabicLight.otf");
		coinCount = findViewById(R.id.coin_count);
		Button share = findViewById(R.id.share_app);
		coinCount.setTypeface(custom_font);
		share.setTypeface(custom_font);
		// coinCount must be looked up before this call, since showCoins writes into it.
		showCoins();
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType(ShowSharePopup.MIME_TYPE_TEXT);
				send.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
				startActivity(Intent.createChooser(send, getString(R.string.share_app)));
				// Progress is read fresh on each tap, so a level change made elsewhere is kept:
				// "5|30" is written back as "5|40".
				int[] progress = coin.readProgress();
				coin.writeProgress(progress[0], progress[1] + 10);
				showCoins();
			}
		});
	}

	private void showCoins() {
		// Index 1 of the {level, coins} pair is the coin count; an unreadable progress file
		// surfaces here as EarnCoin's IllegalStateException.
		coinCount.setText(getString(R.string.coins, coin.readProgress()[1]));
	}
}
