/*
 * Runs the main menu. It plays background music, writes starting progress to thewords.dat on first
 * launch, and sends taps to the level grid, the coin screen, the store pages, a progress reset and
 * a sound toggle. The sound setting kept by EarnCoin controls both the click sounds in playSound
 * and the music: onStart and onResume start or pause the music to match it, and onPause pauses it.
 * showAlertDialog builds the reset and exit confirmations, and each caller then attaches its own
 * button listeners and shows the dialog.
 */
package com.sylevio.wasla.narutoo.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevio.wasla.narutoo.R;
import com.sylevio.wasla.narutoo.data.ThisApplication;
import com.sylevio.wasla.narutoo.tools.EarnCoin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class MainActivity extends Activity {
	Typeface custom_font;
	TextView LetsPlay, resButton,earnButton;
	TextView WorkApp;
	ImageView mRate,mApp,Sound;
	Context context;
	EarnCoin coin;
	Animation move_to_top;
	LinearLayout linBtn,linearPlay,linearEarn,linearRestart,linearMore;
	/**
	 * Created and started in onCreate; this class only pauses or restarts it afterwards.
	 */
	MediaPlayer mMediaPlayer;
	SoundPool sounds;
	private int shortSound;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		coin = new EarnCoin(getApplicationContext());
		
		mMediaPlayer = MediaPlayer.create(this, R.raw.sound_image);
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Starts even when sound is off; onStart, which runs right after onCreate, pauses it in
		// that case.
		mMediaPlayer.start();
		
		// Existing progress survives restarts because this runs only when the file is missing;
		// LevelGroupActivity reads the first field, 1, and turns it into lvl 0.
		if(!fileExist())
			writeData("1|10");

		linBtn = findViewById(R.id.LinBtn);
		linearPlay = findViewById(R.id.linearplay);
		linearEarn = findViewById(R.id.linearearn);
		linearRestart = findViewById(R.id.linearrestart);
		linearMore = findViewById(R.id.linearmore);
		
		LetsPlay = findViewById(R.id.letsPlay);
		resButton = findViewById(R.id.resetAppButton);
		earnButton = findViewById(R.id.earncoin);
		WorkApp = findViewById(R.id.workApp);
		Sound = findViewById(R.id.sound);
		mRate = findViewById(R.id.img_rateapp);
		mApp = findViewById(R.id.img_moreapp);

		move_to_top = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
		linBtn.setVisibility(View.VISIBLE);
		linBtn.startAnimation(move_to_top);
		custom_font = Typeface.createFromAsset(getAssets(), "font/arabicLight.otf");
		LetsPlay.setTypeface(custom_font);
		resButton.setTypeface(custom_font);
		earnButton.setTypeface(custom_font);
		WorkApp.setTypeface(custom_font);
		// Kept so the store-link listeners can reach the package name.
		context = this;
		initSounds();
		
		if (coin.isSoundEnabled()) {
			Sound.setImageResource(R.drawable.sound);
		} else {
			Sound.setImageResource(R.drawable.mute);
		}
		
		linearPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No progress goes in the intent; the level grid reads it from the file itself.
				Intent intent = new Intent(MainActivity.this,LevelGroupActivity.class);
				startActivity(intent);
				playSound(shortSound);
				ThisApplication.getInstance().trackEvent("Main Activities", "linearPlay","linearPlay Clicked");
			}
		});
		
		
				linearRestart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound(shortSound);
						ThisApplication.getInstance().trackEvent("Main Activities", "linearRestart","linearRestart Clicked");

						// Icon 0 hides the dialog image, and the buttons get their handlers here
						// because showAlertDialog leaves them without any.
						final Dialog dialog = showAlertDialog(getString(R.string.reset_title),getString(R.string.reset_msg),0,getString(R.string.reset_yes),getString(R.string.reset_no));
						Button posBtn = dialog.findViewById(R.id.dialogBtn);
						Button negBtn = dialog.findViewById(R.id.dialogBtn2);
						posBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								playSound(shortSound);
								// Overwrites the whole progress file with the configured value, so
								// the level grid shows reset progress the next time it resumes.
								writeData(getString(R.string.point_give));
								dialog.dismiss();
							}
						});
						negBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								playSound(shortSound);
							}
						});
						dialog.show();
					}
				});
		
		linearEarn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(shortSound);
				Intent earnIntent = new Intent(MainActivity.this,EarnCoinActivity.class);
				MainActivity.this.startActivity(earnIntent);
				ThisApplication.getInstance().trackEvent("Main Activities", "linearEarn","linearEarn Clicked");
			}
		});
		
		linearMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(shortSound);
				// Opens the same store page as the rate image, built from this app's package name.
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ context.getPackageName())));
				ThisApplication.getInstance().trackEvent("Main Activities","linearMore", "linearMore Clicked");
			}
		});
		
		Sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
								
				// Flips the stored setting, its icon and the music together.
				if (coin.isSoundEnabled()) {
					Sound.setImageResource(R.drawable.mute);
					coin.setStateSound(false);
					mMediaPlayer.pause();
				} else {
					Sound.setImageResource(R.drawable.sound);
					coin.setStateSound(true);
					mMediaPlayer.start();
				}
			}
		});
		
		mApp.setOnClickListener(new View.OnClickListener() { // OnClick More App
			@Override
			public void onClick(View v) {
				playSound(shortSound);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps))));
				ThisApplication.getInstance().trackEvent("Main Activities", "Button More App","Button MoreApp Clicked");
			}
		});
		
		mRate.setOnClickListener(new View.OnClickListener() { // OnClick Rate App
			@Override
			public void onClick(View v) {
				playSound(shortSound);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id="
								+ context.getPackageName())));
				ThisApplication.getInstance().trackEvent("Main Activities", "Button Rate App","Button RateApp Clicked");
			}
		});
	}
	/**
	 * Volume keys adjust the music stream; the click sound goes into a pool of up to four streams.
	 */
	private void initSounds() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		sounds = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		shortSound = sounds.load(this, R.raw.shortclick, 1);
	}
	
	/**
	 * Uses the same setting as the music, so muting also silences the click sounds.
	 */
	private void playSound(int soundId) {
		if (coin.isSoundEnabled())
			sounds.play(soundId, 1f, 1f, 0, 0, 1f);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * Checks the same internal-storage file that openFileInput and openFileOutput use.
	 */
	public boolean fileExist(){
		File file = new File(getFilesDir()+File.separator+"thewords.dat");
		return file.exists();
	}
	/**
	 * MODE_PRIVATE replaces any earlier content, so the file holds only dataStr afterward; an
	 * IOException is ignored and nothing is reported.
	 */
	private void writeData(String dataStr)
	{
		try {
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("thewords.dat", Context.MODE_PRIVATE));
			outputStreamWriter.write(dataStr);
			outputStreamWriter.close();
		}
		catch (IOException e) {
			
		}
	}
	
	/**
	 * Builds a full-width dialog from dialog2 that closes only through its buttons, but does not
	 * show it. An icon of 0 hides the image, and a null label hides that button.
	 */
	private Dialog showAlertDialog(String title, String msg, int icon, String positive_string, String negative_string) {

		Dialog dialog = new Dialog(this,R.style.dialogStyle);

		dialog.setContentView(R.layout.dialog2);
		// Clears the window's default background so only the layout's own drawing is visible.
		dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// initialize views
		ImageView image = dialog.findViewById(R.id.dialogIcon);
		Button posBtn = dialog.findViewById(R.id.dialogBtn);
		Button negBtn = dialog.findViewById(R.id.dialogBtn2);
		TextView dialog_title = dialog.findViewById(R.id.dialog_title);
		TextView dialog_msg = dialog.findViewById(R.id.dialog_msg);
		// set data
		if (icon != 0)
			image.setImageResource(icon);
		else
			image.setVisibility(View.GONE);

		if (positive_string == null)
			posBtn.setVisibility(View.GONE);
		else
			posBtn.setText(positive_string);
			
		if (negative_string == null)
			negBtn.setVisibility(View.GONE);
		else
			negBtn.setText(negative_string);
		dialog_title.setText(title);
		dialog_msg.setText(msg);
		Typeface tf = Typeface.createFromAsset(getAssets(), "font/arabicLight.otf");
		dialog_title.setTypeface(tf);
		dialog_msg.setTypeface(tf);
		posBtn.setTypeface(tf);
		negBtn.setTypeface(tf);
		return dialog;
	}
	
	/**
	 * super is not called, so Back only opens this dialog and the activity closes only when the
	 * positive button calls finish().
	 */
	@Override
	public void onBackPressed() {
		playSound(shortSound);
		final Dialog dialog = showAlertDialog(getString(R.string.exit_title),getString(R.string.exit_msg),0,getString(R.string.reset_yes),getString(R.string.reset_no));
		Button posBtn = dialog.findViewById(R.id.dialogBtn);
		Button negBtn = dialog.findViewById(R.id.dialogBtn2);
		posBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(shortSound);
				finish();
				dialog.dismiss();
			}
		});
		negBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				playSound(shortSound);
			}
		});
		dialog.show();
	}
	@Override
	public void onStart() {
		super.onStart();
		// Replays the slide-in each time the menu becomes visible again.
		linBtn.startAnimation(move_to_top);
		
		// Follows onCreate's unconditional start, so a muted setting stops the music here.
		if (coin.isSoundEnabled()) {
			Sound.setImageResource(R.drawable.sound);
			mMediaPlayer.start();
		} else {
			Sound.setImageResource(R.drawable.mute);
			mMediaPlayer.pause();
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Sets music to the stored setting on every return.
		if (coin.isSoundEnabled()) {
			Sound.setImageResource(R.drawable.sound);
			mMediaPlayer.start();
		} else {
			Sound.setImageResource(R.drawable.mute);
			mMediaPlayer.pause();
		}
	}
	
	@Override
	public void onPause() {
		// Music stops whenever the menu leaves the foreground, including while the level grid is
		// open; onResume restarts it if sound is on.
		super.onPause();
		mMediaPlayer.pause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mMediaPlayer.pause();
	}
}
