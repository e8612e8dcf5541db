/*
 * Intro screen for the picture map. It sets localized text and fonts on the start button and the
 * title, and loads the "mappa_interattiva" asset page for the current language into a WebView.
 * Tapping start opens PictureActivity. Unlike PictureDetailActivity, the page loads once in
 * onCreate, while the analytics screen view is sent on every onStart.
 */
package com.brivotor.beatoangelico;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PictureIntroAxtivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_pictureintro);
		
		Button   startBtn = (Button) findViewById(R.id.pictureIntroStartBtn);
		startBtn.setText(LocalizableObject.GetLocalizedStringForKey("start", this));
		startBtn.setTypeface(LocalizableObject.fontRegular(this));
		startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	openPictureAction();
            }
        });
		
		((TextView)findViewById(R.id.pictureIntroTitle)).setText(LocalizableObject.GetLocalizedStringForKey("pictureMap", this));
		((TextView)findViewById(R.id.pictureIntroTitle)).setTypeface(LocalizableObject.fontRegular(this));
		
				
		final Activity activity = this;
        
    	WebView webview = (WebView)findViewById(R.id.pictureIntroWeb);
        // JavaScript is enabled for the local page, and progress reports are passed on to the
        // activity's progress indicator.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    activity.setProgress(progress * 1000);
                }
            });
        //Impostato trasparente
        webview.setBackgroundColor(0xffffff);
        
        
        // The path is the asset folder, then the language prefix from LocalizableObject, then the
        // fixed page name and ".html".
        String urltoLoad = "file:///android_asset/HTML_heritage/" + LocalizableObject.getLangForHtml(this) + "mappa_interattiva" + ".html";
        webview.loadUrl(urltoLoad);
        
        
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        
        Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker();

		// Set screen name.
		t.setScreenName("PictureIntro");

		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());
        
    }
	
	/**
	 * Starts the map activity on top of this one without finishing the intro, so going back
	 * returns here.
	 */
	public void openPictureAction(){
		
		Intent intent = new Intent(this,PictureActivity.class);
		startActivity(intent);
	}

}
