/*
 * Displays one HTML page from the app's assets in a WebView, chosen by the "htmlName" extra that
 * PictureActivity sets, behind a language prefix from LocalizableObject. The page is set up and
 * loaded in onStart, so it reloads each time the activity becomes visible, and the analytics
 * screen view is sent there as well.
 */
package com.brivotor.beatoangelico;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PictureDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_picturedetail);

		
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        
        String htmlstr = getIntent().getStringExtra("htmlName");
        final Activity activity = this;
        
    	WebView webview = (WebView)findViewById(R.id.pictureDetailWebView);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    activity.setProgress(progress * 1000);
                }
            });
        //Impostato trasparente
        webview.setBackgroundColor(0xffffff);
        
        
        String urltoLoad = "file:///android_asset/HTML_heritage/" + LocalizableObject.getLangForHtml(this) + htmlstr + ".html";
        webview.loadUrl(urltoLoad);
        
        Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker();

		// Set screen name.
		t.setScreenName("PictureDetail");

		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());
        
    }

}
