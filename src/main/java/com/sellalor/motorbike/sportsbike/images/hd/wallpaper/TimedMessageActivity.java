/*
 * Full-screen screen that shows the message from the "espn" extra in white, centered. When the
 * "beds" extra is positive, it closes itself after that many milliseconds with RESULT_OK and an
 * empty extra keyed by the "lucent" preference. On creation it writes the "prosecutor" value to
 * "bros", which LandingActivity's onResume accepts as a reason to stay open.
 */
package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TimedMessageActivity extends Activity {

	long durationMillis;
	String message;
	Bundle extras;
	SharedPreferences prefs;
	String resultKey;
	CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		extras = getIntent().getExtras();

		// Without extras the duration is 0, so no timer is created and the screen stays until
		// closed by other means.
		if (extras == null) {
			durationMillis = 0;
			message = "";
		} else {
			durationMillis = extras.getLong("beds");
			message = extras.getString("espn");
		}

		prefs = getSharedPreferences("bonsai", Context.MODE_PRIVATE);

		resultKey = prefs.getString("lucent", "");

		prefs.edit().putString("bros", prefs.getString("prosecutor", "")).apply();

		// requestWindowFeature must run before setContentView, or Android throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// will hide the title

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // Remove notification
																// bar

		RelativeLayout rLayout = new RelativeLayout(this);

		TextView textView = new TextView(this);
		rLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		textView.setText(message);

		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		textView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);

		rLayout.addView(textView, params);
		setContentView(rLayout);

		if (durationMillis > 0) {
			// The interval equals the total, so onTick does nothing useful and only onFinish
			// matters. For example, beds=3000 finishes after about three seconds.
			timer = new CountDownTimer(durationMillis, durationMillis) {

				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					Intent resultData = new Intent();
					// The result key comes from "lucent", read in onCreate, so whoever reads the
					// result must use that same stored key.
					resultData.putExtra(resultKey, "");
					setResult(Activity.RESULT_OK, resultData);
					TimedMessageActivity.this.finish();
				}
			}.start();

		}
	}

	@Override
	protected void onDestroy() {

		// timer stays null when the duration is not positive. Cancelling keeps onFinish from
		// calling setResult and finish after destruction.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();

	}

	protected void onResume() {
		super.onResume();

	}

}
