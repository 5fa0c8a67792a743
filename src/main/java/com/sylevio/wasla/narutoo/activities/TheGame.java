/*
 * Loads the level list from the LevelData.xml asset with a SAX handler, picks the entry for the
 * stored level number and shows its letters. When the trimmed typed word matches, it stores the
 * next level with the coins unchanged, sets the static flag when a group of ten has just been
 * completed, and closes. If the stored level lies past the parsed data, it shows the all-done text
 * and hides the answer box and the check button. The static flag is cleared on each start and is
 * meant to be read by another screen after this one finishes.
 */
package com.sylevio.wasla.narutoo.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevio.wasla.narutoo.R;
import com.sylevio.wasla.narutoo.tools.EarnCoin;
import com.sylevio.wasla.narutoo.tools.LevelGroup;
import com.sylevio.wasla.narutoo.tools.LevelSAXParserHandler;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/**
 * Plays the stored level: shows its shuffled letters and checks the typed word.
 */
public class TheGame extends Activity {
	/**
	 * Set when the level just solved was the tenth of its group; LevelGroupActivity then shows
	 * the share popup.
	 */
	public static boolean isGroupLevelFinished = false;
	EarnCoin coin;
	int[] progress;
	String word;
	EditText answer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_game);
		// Cleared on every start so that only the play which completes a group leaves the flag
		// set.
		isGroupLevelFinished = false;
		coin = new EarnCoin(getApplicationContext());
		// Read once; the check listener uses this snapshot, not a fresh read, when it writes the
		// next level.
		progress = coin.readProgress();

		Typeface custom_font = Typeface.createFromAsset(getAssets(), "font/arabicLight.otf");
		TextView levelText = findViewById(R.id.game_level);
		TextView letters = findViewById(R.id.game_letters);
		answer = findViewById(R.id.game_answer);
		Button check = findViewById(R.id.game_check);
		levelText.setTypeface(custom_font);
		letters.setTypeface(custom_font);
		check.setTypeface(custom_font);
		levelText.setText(getString(R.string.level, progress[0]));

		// Level n is level (n-1)%10 of group (n-1)/10.
		ArrayList<LevelGroup> groups = parseLevels();
		// Worked examples: level 10 gives g=0, i=9; level 11 gives g=1, i=0; level 15 gives g=1,
		// i=4.
		int g = (progress[0] - 1) / 10, i = (progress[0] - 1) % 10;
		// Also catches a failed parse, because parseLevels then returns an empty or partial list
		// and g is past its end.
		if (g >= groups.size() || i >= groups.get(g).words.size()) {
			letters.setText(R.string.all_done);
			answer.setVisibility(View.GONE);
			check.setVisibility(View.GONE);
			// Returning here leaves word null and the check button without a listener.
			return;
		}
		letters.setText(groups.get(g).letters.get(i));
		word = groups.get(g).words.get(i);
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The answer is trimmed and compared exactly, so an empty answer never matches a
				// non-empty word.
				if (!answer.getText().toString().trim().equals(word)) {
					Toast.makeText(TheGame.this, R.string.wrong, Toast.LENGTH_SHORT).show();
					return;
				}
				// Coins are passed through unchanged; only the level grows by one.
				coin.writeProgress(progress[0] + 1, progress[1]);
				// Uses the level just solved, not the new one: solving level 10 gives 10 % 10 == 0
				// and sets the flag, solving level 9 does not.
				isGroupLevelFinished = progress[0] % 10 == 0;
				finish();
			}
		});
	}

	/**
	 * Any I/O or parse exception is printed and whatever groups were collected before it are
	 * returned, possibly none.
	 */
	private ArrayList<LevelGroup> parseLevels() {
		LevelSAXParserHandler handler = new LevelSAXParserHandler();
		try (InputStream is = getAssets().open("LevelData.xml")) {
			SAXParserFactory.newInstance().newSAXParser().parse(is, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handler.getGroupList();
	}
}
