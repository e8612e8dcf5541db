/*
 * Home screen that makes sure a language preference exists, then wires the four section buttons to
 * startIntentMenu and the map, info and language buttons to their screens or to the dialog.
 * refrshUI sets localized labels, fonts and the flag icon from the stored language. It runs once
 * at creation and again from LangSelectiondialog after that dialog stores a new language and sets
 * LocalizableObject.reload. onStart records a screen view with the application's tracker.
 */
package com.brivotor.beatoangelico;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class MainActivity extends Activity {

	private List<MenuItem> menuItemArray;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		final Activity activity = this;
		SharedPreferences sharedPref = getSharedPreferences(
				"pref", Context.MODE_PRIVATE);
		// Stores "it" only when no language was ever chosen; commit writes synchronously, so the
		// preference exists before refrshUI reads it below.
		if( !sharedPref.contains("lang")){
			
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putString("lang", "it");
				editor.commit();
			
		}
		
		// The four section buttons pass indices 0 to 3, which startIntentMenu turns into different
		// screens.
		ImageButton pictureMapBtn = (ImageButton)findViewById(R.id.btn_1);
		pictureMapBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntentMenu(0);
			}
			
		});
		
		ImageButton audioguideBtn = (ImageButton)findViewById(R.id.btn_2);
		audioguideBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntentMenu(1);
			}
			
		});
		ImageButton beatoBtn = (ImageButton)findViewById(R.id.btn_3);
		beatoBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntentMenu(2);
			}
			
		});
		ImageButton operaBtn = (ImageButton)findViewById(R.id.btn_4);
		operaBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntentMenu(3);
			}
			
		});
		
		ImageButton buttonLang = (ImageButton)findViewById(R.id.langBtn);
		buttonLang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LangSelectiondialog dialog = new LangSelectiondialog();
				
				// Filled in here so the dialog's click handlers can call back into this activity;
				// onCreateDialog sets them again from getActivity.
				dialog.mainActivity = activity;
				dialog.mainActivityClass = (MainActivity)activity;
				
				dialog.show(getFragmentManager(), "dialog");
				
			}
		});
		
		final Intent mapIntent = new Intent(this, MapActivity.class);
		ImageButton mapBtn = (ImageButton)findViewById(R.id.mapBtn);
		mapBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivity.this.startActivity(mapIntent);
			}
		});
		
		
		final Intent infoIntent = new Intent(this, WebDetailActivity.class);
		// Extras that the detail screen is opened with: the HTML page name and a section number.
		infoIntent.putExtra("htmlName", "contatti");
		infoIntent.putExtra("section", 4);
		ImageButton infoBtn = (ImageButton)findViewById(R.id.infoBtn);
		infoBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivity.this.startActivity(infoIntent);
			}
		});
		refrshUI();
	}
	
	@Override
    protected void onStart() {
      super.onStart();
      AnalyticsSampleApp app =(AnalyticsSampleApp) getApplication();
      Tracker t = app.getTracker();
      // Of the screens here, only the home screen turns on advertising ID collection before
      // sending its view.
      t.enableAdvertisingIdCollection(true);
      t.setScreenName("Home");
      t.send(new HitBuilders.ScreenViewBuilder()
      .build());

    }
	
	/**
	 * Public because LangSelectiondialog calls it after a language change; the first string lookup
	 * below then reloads the JSON file, since the dialog sets LocalizableObject.reload first.
	 */
	public void refrshUI(){
		Log.i("LU", "refresh UI");
		
		((ImageButton)findViewById(R.id.btn_1)).setImageResource(R.drawable.icona_mappa);
		((ImageButton)findViewById(R.id.btn_2)).setImageResource(R.drawable.icona_audioguida);
		((ImageButton)findViewById(R.id.btn_3)).setImageResource(R.drawable.icona_beato);
		((ImageButton)findViewById(R.id.btn_4)).setImageResource(R.drawable.icona_opera);
		
		// label_2 to label_4 share this typeface; label_1 and the title get the same regular asset
		// through the helper, and the author line gets the light one.
		Typeface fontRegular = Typeface.createFromAsset(getAssets(),
				"Lato-Regular.ttf");
		TextView txt = ((TextView) findViewById(R.id.label_1));
		txt.setTypeface(LocalizableObject.fontRegular(this));
		SpannableString spanString = new SpannableString(
				LocalizableObject.GetLocalizedStringForKey("pictureMap", this));
		// A NORMAL span covers the whole label; only the title below is given a BOLD span.
		spanString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanString.length(), 0);
		txt.setText(spanString);

		 txt = ((TextView) findViewById(R.id.label_2));
		txt.setTypeface(fontRegular);
		spanString = new SpannableString(LocalizableObject.GetLocalizedStringForKey(
				"audioguide", this));
		spanString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanString.length(), 0);
		txt.setText(spanString);

		 txt = ((TextView) findViewById(R.id.label_3));
		txt.setTypeface(fontRegular);
		spanString = new SpannableString(LocalizableObject.GetLocalizedStringForKey(
				"bAngelico", this));
		spanString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanString.length(), 0);
		txt.setText(spanString);

		 txt = ((TextView) findViewById(R.id.label_4));
		txt.setTypeface(fontRegular);
		spanString = new SpannableString(LocalizableObject.GetLocalizedStringForKey(
				"picture", this));
		spanString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanString.length(), 0);
		txt.setText(spanString);

		 // Shows the same "bAngelico" string as label_3, in the light font.
		 txt = ((TextView) findViewById(R.id.author));
		txt.setTypeface(LocalizableObject.fontLight(this));
		spanString = new SpannableString(LocalizableObject.GetLocalizedStringForKey(
				"bAngelico", this));
		spanString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanString.length(), 0);
		txt.setText(spanString);

		txt = ((TextView) findViewById(R.id.titleMain));
		txt.setTypeface(LocalizableObject.fontRegular(this));

		spanString = new SpannableString(LocalizableObject.GetLocalizedStringForKey(
				"pictureTitle", this));
		spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
		txt.setText(spanString);
		
		
		SharedPreferences sharedPref = this.getSharedPreferences("pref",Context.MODE_PRIVATE);
        String lanSettings = sharedPref.getString("lang", "it");
        // Only the exact value "it" shows the Italian flag; "default" or anything else shows the
        // English one.
        if(lanSettings.equals("it")){
        	((ImageButton)findViewById(R.id.langBtn)).setImageResource(R.drawable.ita);
        }else{
        	((ImageButton)findViewById(R.id.langBtn)).setImageResource(R.drawable.eng);
        }
    
        
 	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Index 0 opens PictureIntroAxtivity and 1 the audioguide. 2 or more opens WebMenuActivity
	 * with the index as an extra, e.g. 3 for the fourth button. A negative index opens nothing.
	 */
	public void startIntentMenu(int index){
		if (index == 0){
			Intent intent = new Intent(this, PictureIntroAxtivity.class);
			MainActivity.this.startActivity(intent);
			return;
		}
		if (index == 1){
			Intent intent = new Intent(this, AudioguideActivity.class);
			MainActivity.this.startActivity(intent);
			return;
		}
		
		if (index >= 2){
			Intent intent = new Intent(this, WebMenuActivity.class);
			intent.putExtra("index",index);
			MainActivity.this.startActivity(intent);
			return;
		}
	}
}
