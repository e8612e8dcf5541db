/*
 * Generic page screen that shows a localized header and an HTML asset page chosen by the caller.
 * It reads three extras: "htmlName" for the page, an optional "title" key for the subtitle, and
 * "section", which picks the header icon and title text. The URL is baseUrlPath plus the language
 * prefix plus the page name and ".html", and it is logged after loading starts.
 */
package com.brivotor.beatoangelico;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class WebDetailActivity extends Activity {

	/**
	 * Root of the bundled HTML pages; the language prefix and the page name are appended to it.
	 */
	public static final String baseUrlPath = "file:///android_asset/HTML_heritage/";
	int currentSection; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.web_detail);
		
		String htmlstr = getIntent().getStringExtra("htmlName");
		String titleStr = getIntent().getStringExtra("title");
		// Defaults to 2 when the extra is absent, which selects the "bAngelico" header.
		currentSection = getIntent().getIntExtra("section", 2);
		
		
		// Without a title only the large title is shown. With one, the large title is hidden and
		// the subtitle gets the uppercased localized title.
		if(titleStr == null){
			findViewById(R.id.webDetailSubtitle).setVisibility(View.INVISIBLE);
			findViewById(R.id.webDetailTitle).setVisibility(View.INVISIBLE);
			findViewById(R.id.webDetailTitleBig).setVisibility(View.VISIBLE);
			
			
		}else{
			((TextView)findViewById(R.id.webDetailSubtitle)).setText(LocalizableObject.GetLocalizedStringForKey(titleStr, this).toUpperCase());
			findViewById(R.id.webDetailTitleBig).setVisibility(View.INVISIBLE);
			
			
		}
		
		
	
		// Sections 2, 3 and 4 each set the icon and both title views from one localization key.
		// Any other value leaves the layout's own icon and text.
		if(currentSection == 2){
			((ImageView)findViewById(R.id.detailSectionIcon)).setImageResource(R.drawable.icona_beato);
			((TextView)findViewById(R.id.webDetailTitle)).setText(LocalizableObject.GetLocalizedStringForKey("bAngelico", this));
			((TextView)findViewById(R.id.webDetailTitleBig)).setText(LocalizableObject.GetLocalizedStringForKey("bAngelico", this));
		}else if(currentSection == 3){
			((ImageView)findViewById(R.id.detailSectionIcon)).setImageResource(R.drawable.icona_opera);
			((TextView)findViewById(R.id.webDetailTitle)).setText(LocalizableObject.GetLocalizedStringForKey("picture", this));
			((TextView)findViewById(R.id.webDetailTitleBig)).setText(LocalizableObject.GetLocalizedStringForKey("picture", this));
		}else if(currentSection == 4){
			((ImageView)findViewById(R.id.detailSectionIcon)).setImageResource(R.drawable.icona_info_top);
			((TextView)findViewById(R.id.webDetailTitle)).setText(LocalizableObject.GetLocalizedStringForKey("contacts", this));
			((TextView)findViewById(R.id.webDetailTitleBig)).setText(LocalizableObject.GetLocalizedStringForKey("contacts", this));
		}
		
		
		TextView txt = (TextView) findViewById(R.id.webDetailTitle);
		TextView titleBigTxt = (TextView) findViewById(R.id.webDetailTitleBig);
		TextView subtxt = (TextView) findViewById(R.id.webDetailSubtitle);
		txt.setTypeface(LocalizableObject.fontRegular(this));
		titleBigTxt.setTypeface(LocalizableObject.fontRegular(this));
		subtxt.setTypeface(LocalizableObject.fontLight(this));
		
		
		final Activity activity = this;
        
    	WebView webview = (WebView)findViewById(R.id.detailWebView);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    activity.setProgress(progress * 1000);
                }
            });
        //Impostato trasparente
        webview.setBackgroundColor(0xffffff);
        
        
        String urltoLoad = baseUrlPath + LocalizableObject.getLangForHtml(this) + htmlstr + ".html";
        webview.loadUrl(urltoLoad);
        Log.i("LU","Load url: " + urltoLoad);
        
        
	}
	
	@Override
    protected void onStart() {
        super.onStart();

		Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker();

		// Set screen name.
		t.setScreenName("WebDetail");

		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());

      
    }
	
	
}
