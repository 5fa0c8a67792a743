/*
 * Shows the level-group selection screen as a grid of cells loaded from the LevelData.xml asset.
 * Unlocking, the zoom on the current cell and the star counts all come from the progress number
 * stored in the private file thewords.dat. onResume refreshes that state each time the screen
 * returns: it reads the file, derives lvl and group, and rebuilds the adapter through parseXML.
 * The click handler and CustomAdapter.getView use the same unlock bound, (lvl + 1) / 10, so only
 * cells drawn as unlocked start TheGame.
 */
package com.sylevio.wasla.narutoo.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevio.wasla.narutoo.R;
import com.sylevio.wasla.narutoo.tools.EarnCoin;
import com.sylevio.wasla.narutoo.tools.LevelGroup;
import com.sylevio.wasla.narutoo.tools.LevelSAXParserHandler;
import com.sylevio.wasla.narutoo.tools.ShowSharePopup;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class LevelGroupActivity extends Activity{
	Typeface custom_font, mFontBack;
	GridView mGridview;
	ArrayList<LevelGroup> mGroupList;
	EarnCoin coin;
	Animation ZoomPlay;
	TextView txtLevel;
	Button btn_back;
	public ShowSharePopup showSharePopup;
	private CustomAdapter adapter;
	
	/**
	 * Progress as a decimal string, set in onResume to the stored value minus one; getView and the
	 * click handler parse it again on every use.
	 */
	private String lvl = "0";
	/**
	 * Index of the group whose cell shows partial stars; every cell before it shows full stars.
	 */
	private int group = 0;
	
	SoundPool sounds;
	private int mSoundLevel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_group_level);
		coin = new EarnCoin(getApplicationContext());
		ZoomPlay = AnimationUtils.loadAnimation(this,R.anim.zoom_play);
		showSharePopup = new ShowSharePopup(this,this);
		
		// Load an ad into the AdMob banner view.
		final AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
				  
		// Set an AdListener.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdFailedToLoad(int error) {
				// Collapse the banner on failure so it leaves no empty space in the layout.
				adView.setVisibility(View.GONE);
			}
		});
		
		custom_font = Typeface.createFromAsset(getAssets(), "font/arabicLight.otf");
		mFontBack = Typeface.createFromAsset(getAssets(), "font/gsstwo.otf");
		txtLevel = findViewById(R.id.txtview1);
		txtLevel.setTypeface(custom_font);
		mGridview = findViewById(R.id.gridView1);
		btn_back = findViewById(R.id.button1);
		btn_back.setTypeface(mFontBack);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		initSounds();
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
				// Example: lvl 14 gives g = 15 / 10 = 1, so cells 0 and 1 open the game and taps
				// on later, locked cells do nothing.
				int g = (Integer.parseInt(lvl) + 1)/10;
				if (position <= g) {
					Intent intgame = new Intent(LevelGroupActivity.this,TheGame.class);
					startActivity(intgame);
					playSound(mSoundLevel);
				}
			}
		});
	}
	/**
	 * Volume keys now adjust the music stream; the id returned by load is what playSound plays
	 * later.
	 */
	private void initSounds() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		sounds = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundLevel = sounds.load(this, R.raw.sound_level, 1);
	}
	
	/**
	 * Plays once at full volume and normal rate, and only while the sound setting kept by EarnCoin
	 * is on.
	 */
	private void playSound(int soundId) {
		if (coin.isSoundEnabled())
			sounds.play(soundId, 1f, 1f, 0, 0, 1f);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Stops the zoom on the previous current cell before the grid is rebuilt for possibly new
		// progress.
		ZoomPlay.cancel();
		// Only the text before the first '|' is used; a stored 15 becomes lvl 14.
		lvl = readData().split("\\|")[0];
		lvl = String.valueOf(Integer.parseInt(lvl) - 1);
		// A multiple of ten counts as the end of the previous group: lvl 14 gives group 1, lvl 10
		// gives group 0, and lvl 0 gives group -1, which leaves every cell with gray stars.
		group = Integer.parseInt(lvl)/10;
		if(Integer.parseInt(lvl)%10 == 0)
			group = (Integer.parseInt(lvl)/10)-1;
		
		TextView level_count = findViewById(R.id.level_count);
		level_count.setText(lvl);
		// This screen never resets the flag, so the popup shows on each resume while TheGame
		// leaves it set.
		if(TheGame.isGroupLevelFinished)
			showSharePopup.showPopup(lvl);
		// A new adapter also brings a fresh clearanim flag, which undoes the one set in onPause.
		parseXML();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Sets the flag and forces a rebind, so each redrawn cell drops its zoom animation while
		// the screen is hidden.
		if(adapter != null)
			adapter.clearAnimation();
	}
	
	/**
	 * Joins all lines with no separator between them; returns an empty string when the file is
	 * missing or a read fails.
	 */
	private String readData() {
		String ret = "";
		try {
			InputStream inputStream = openFileInput("thewords.dat");
			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();
				while ((receiveString = bufferedReader.readLine()) != null) {
					stringBuilder.append(receiveString);
				}
				inputStream.close();
				ret = stringBuilder.toString();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return ret;
	}
	
	/**
	 * An empty group list leaves the previous adapter in place, and any parse or I/O error is only
	 * printed.
	 */
	private void parseXML() {
		AssetManager assets = getBaseContext().getAssets();
		try {
			InputStream is = assets.open("LevelData.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			LevelSAXParserHandler myXMLHandler = new LevelSAXParserHandler();
			xr.setContentHandler(myXMLHandler);
			InputSource inStream = new InputSource(is);
			xr.parse(inStream);
			mGroupList = myXMLHandler.getGroupList();
			if(mGroupList.size()>0){
				adapter = new CustomAdapter(mGroupList);
				mGridview.setAdapter(adapter);
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getView never reads the LevelGroup objects, so a cell's look depends only on its position,
	 * lvl and group.
	 */
	class CustomAdapter extends BaseAdapter {
		ArrayList<LevelGroup> mGroupList;
		class ViewHolder {

			private FrameLayout group_image;
			private LinearLayout star_root;
			private TextView group_number;
		}
		public CustomAdapter(ArrayList<LevelGroup> mGroupList) {
			this.mGroupList = mGroupList;
		}

		@Override
		public int getCount() {
			return mGroupList.size();
		}

		@Override
		public LevelGroup getItem(int position) {
			return mGroupList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Once set, every later getView ends by clearing the animation, even on the current cell.
		 */
		boolean clearanim = false;
		public void clearAnimation(){
			clearanim = true;
			notifyDataSetChanged();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View view = convertView;
			ViewHolder holder;

			if (view==null) {
				view = getLayoutInflater().inflate(R.layout.levelgroup_items, parent, false);
				holder = new ViewHolder();

				holder.group_image = view.findViewById(R.id.group_image);
				holder.star_root = view.findViewById(R.id.star_root);
				holder.group_number = view.findViewById(R.id.group_number);

				view.setTag(holder);
			} else holder = (ViewHolder) view.getTag();

			// A recycled row may still carry the zoom from another position.
			view.clearAnimation();
			int g = (Integer.parseInt(lvl) + 1)/10;

			if (position <= g) {
				holder.group_number.setText("" + (position + 1));
				holder.group_image.setBackgroundResource(R.drawable.groupl_count_bg);
			} else {
				holder.group_image.setBackgroundResource(R.drawable.groupl_locked_bg);
				holder.group_number.setText("");
			}
			if (position == g)
				view.startAnimation(ZoomPlay);
			else
				view.clearAnimation();

			// Gray every star first, since a recycled row may still show colored ones.
			for(int i=0;i<holder.star_root.getChildCount();i++)
				holder.star_root.getChildAt(i).setBackgroundResource(R.drawable.star_gray);

			// current stars
			int s =0;

			// Colors (lvl / 2) % 5 stars, but an even lvl whose half is a multiple of five colors
			// all of them. Examples: lvl 14 gives 7 % 5 = 2 stars, lvl 13 gives 6 % 5 = 1, and lvl
			// 10 gives 5, so all.
			if (position == group) {
				if(Integer.parseInt(lvl)%2 == 1){
					s = Integer.parseInt(lvl)/2; 
					for(int i=0;i<(s%5);i++)
						holder.star_root.getChildAt(i).setBackgroundResource(R.drawable.star_colored);
				}
				else
				{	
					s = Integer.parseInt(lvl)/2;
					if((s%5) == 0){
						for(int i=0;i<holder.star_root.getChildCount();i++)
							holder.star_root.getChildAt(i).setBackgroundResource(R.drawable.star_colored);
					}
					else{
						for(int i=0;i<(s%5);i++)
							holder.star_root.getChildAt(i).setBackgroundResource(R.drawable.star_colored);
					}
				}
			} else if (position < group) {
				for(int i=0;i<holder.star_root.getChildCount();i++)
					holder.star_root.getChildAt(i).setBackgroundResource(R.drawable.star_colored);
			}
			if(clearanim)view.clearAnimation();
			return view;
		}

	}
}
