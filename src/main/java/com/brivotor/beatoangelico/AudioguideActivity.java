/*
 * Plays a narrated audio track chosen by the saved language, shows its text in a WebView, and lets
 * the page open a zoomable picture overlay. The play button toggles the shared MediaPlayer. On its
 * first press it also starts a Timer whose task, every 200 ms, widens a progress image in
 * proportion to playback position, doing the view work on the UI thread. refreshPlayerbtn keeps
 * the button icon in step with isPlaying after each toggle and after onStop pauses. onDestroy
 * cancels the timer and releases the player.
 */
package com.brivotor.beatoangelico;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Timer;
import java.util.TimerTask;

public class AudioguideActivity extends Activity {
	
	/**
	 * Created lazily on the first play press and never replaced, because a TimerTask can be
	 * scheduled only once and scheduling progressUpdate on a second timer would throw
	 * IllegalStateException.
	 */
	Timer barTimer;
	/**
	 * Created in onCreate and released in onDestroy; the click handler, timer task and lifecycle
	 * methods all use it between those two points.
	 */
	MediaPlayer mPlayer;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audioguide);
		
		((TextView) findViewById(R.id.audioTitle)).setText(LocalizableObject.GetLocalizedStringForKey("audioguide", this));
		TextView titleTxt = ((TextView) findViewById(R.id.audioTitle));
		titleTxt.setTypeface(LocalizableObject.fontRegular(this));

		((ImageView) findViewById(R.id.audioIcon)).setImageResource(R.drawable.icona_audioguida);
		
		SharedPreferences sharedPref = getSharedPreferences("pref",Context.MODE_PRIVATE);
		// Only the value "default" selects the English track; "it", a missing key (which reads as
		// "it") or any other value selects Italian.
		String lanSettings = sharedPref.getString("lang", "it");
		if (lanSettings.equals("default")){
			mPlayer = MediaPlayer.create(this, R.raw.audioguida_eng);
		}else{
			mPlayer = MediaPlayer.create(this, R.raw.audioguida_ita);
		}
		
		// Read once, in milliseconds, and used as the divisor that maps playback position onto the
		// bar width.
		final int audioLength = mPlayer.getDuration();
		final ImageView progressImage =(ImageView) findViewById(R.id.progressImage);
		
		
		// Runs on the timer's own thread, so the layout change is posted with runOnUiThread.
		// Nothing is posted while paused, so the bar keeps its last width.
		final TimerTask progressUpdate = new TimerTask() {
			
			@Override
			public void run() {
				if (mPlayer.isPlaying()) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// scale the playback position to the 300-wide progress bar
							int current = mPlayer.getCurrentPosition();
							// Multiplying before dividing keeps integer precision: at 45000 ms of
							// a 180000 ms track, 45000 * 300 / 180000 = 75 pixels. The product
							// stays within int for positions under about 7.1 million ms.
							int width = current * 300 / audioLength;
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressImage.getLayoutParams();
							params.width = width;
							progressImage.setLayoutParams(params);
						}
					});		
				}
			}
		};
			
		
		
		ImageButton playBtn = (ImageButton) findViewById(R.id.audioPlayBtn);
		playBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (barTimer == null) {
					barTimer = new Timer();
					// First tick 100 ms after the press, then every 200 ms, whether playing or
					// paused.
					barTimer.scheduleAtFixedRate(progressUpdate, 100, 200);
				}
				
				if ( mPlayer.isPlaying()){
					mPlayer.pause();
				}else{
					mPlayer.start();
				}
				refreshPlayerbtn();
			}
		});
		
		WebView webview = (WebView) findViewById(R.id.audioWebView);
		WebSettings websettings = webview.getSettings();
		websettings.setJavaScriptEnabled(true);
		final Activity act = this;
		webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Maps the page's 0–100 load progress onto the activity's 0–10000 progress range,
				// e.g. 50 becomes 5000.
				act.setProgress(progress * 1000);

			}
		});
		
		webview.setWebViewClient(new WebViewClient() {
			 @Override
		     public boolean shouldOverrideUrlLoading(WebView view, String url){
				 // This one URL opens the picture overlay in place instead of navigating;
				 // returning false lets the WebView load every other URL itself.
				 if (url.equals("http://link_quadro/")){
					 openPicture();
					 return true;
				 }
			     return false;
		     }
			 
		 });

		// Zero alpha makes the WebView background transparent so the layout behind it shows
		// through.
		webview.setBackgroundColor(0x00FFFFFF);
		String urltoLoad = "file:///android_asset/HTML_heritage/" + LocalizableObject.getLangForHtml(this) + "audioguida.html";
		webview.loadUrl(urltoLoad);
		
		// The overlay starts hidden; openPicture shows it and the close button hides it again.
		findViewById(R.id.layoutPictureAudio).setVisibility(View.INVISIBLE);
		((Button) findViewById(R.id.audioPictureCloseBtn)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				findViewById(R.id.layoutPictureAudio).setVisibility(View.INVISIBLE);
			}
		});
		
		((Button) findViewById(R.id.audioPictureCloseBtn)).setText(LocalizableObject.GetLocalizedStringForKey("close", this));

		((TouchImageView)findViewById(R.id.viewTouch)).setImageResource(R.drawable.quadro);

		// Nothing is playing yet, so this sets the play icon.
		refreshPlayerbtn();
		
	}
	@Override
    protected void onStart() {
      super.onStart();
      AnalyticsSampleApp app =(AnalyticsSampleApp) getApplication();
      Tracker t = app.getTracker();
      t.setScreenName("Audioguide");
      t.send(new HitBuilders.ScreenViewBuilder()
      .build());

    }
	/**
	 * Playback does not continue once the activity is no longer visible. The player is paused,
	 * not stopped, so play resumes it when the user comes back.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(mPlayer.isPlaying()){
			mPlayer.pause();
			refreshPlayerbtn();
		}
	}
	
	/**
	 * Ends the progress timer's thread and frees the player with the screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (barTimer != null) {
			barTimer.cancel();
		}
		mPlayer.release();
	}
	
	/**
	 * Looks the button up on each call so onStop, not only the click handler, can use it.
	 */
	void refreshPlayerbtn(){
		ImageButton playBtn = (ImageButton) findViewById(R.id.audioPlayBtn);
		if(mPlayer.isPlaying()){
			playBtn.setImageResource(R.drawable.player_pause);
		}else{
			playBtn.setImageResource(R.drawable.player_play);
		}
		
	}
	void openPicture(){
		findViewById(R.id.layoutPictureAudio).setVisibility(View.VISIBLE);
	}
}
