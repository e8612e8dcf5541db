/*
 * Shows a three-button menu for one of two content sections picked by the launching intent, and
 * opens a detail screen for the chosen entry. onCreate reads the section number, then loadUi fills
 * menuItemArray for that section, sets the header icon and localized title, and labels each button
 * from its entry. Each button passes its position to startIntentDetail, which sends that entry's
 * data and the section to WebDetailActivity.
 */
package com.brivotor.beatoangelico;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class WebMenuActivity extends Activity {

	/**
	 * Entries behind the three buttons, in button order; a button's position is the index given to
	 * startIntentDetail.
	 */
	private ArrayList<MenuItem> menuItemArray;
	/**
	 * Section number from the intent; loadUi builds menus only for 2 and 3, and the value is
	 * passed on to the detail screen.
	 */
	private int currentSection;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_menu);
		// A missing "index" extra gives 0.
		this.currentSection = getIntent().getIntExtra ( "index" , 0);
		menuItemArray = new ArrayList<MenuItem>();
		loadUi();
	}
	
	public void loadUi(){
		
		TextView txt = (TextView)findViewById(R.id.menuTitle);
		txt.setTypeface(LocalizableObject.fontRegular(this));
		if(this.currentSection == 2){
			// Clearing first keeps the list at exactly three entries if loadUi runs again.
			menuItemArray.clear();
			menuItemArray.add(new MenuItem("life", "la_vita", MenuItem.SectionType.sectionType_beato));
			menuItemArray.add(new MenuItem("jobs", "le_opere", MenuItem.SectionType.sectionType_beato));
			menuItemArray.add(new MenuItem("florence", "il_convento", MenuItem.SectionType.sectionType_beato));
			((ImageView)findViewById(R.id.sectionIcon)).setImageResource(R.drawable.icona_beato);
			txt.setText(LocalizableObject.GetLocalizedStringForKey("bAngelico", this));
		}else if(this.currentSection == 3){
			menuItemArray.clear();
			menuItemArray.add(new MenuItem("idCard", "carta_identita", MenuItem.SectionType.sectionType_work));
			menuItemArray.add(new MenuItem("pictureDesc", "descrizione_sintetica", MenuItem.SectionType.sectionType_work));
			menuItemArray.add(new MenuItem("pictureHistory", "cenni_storici", MenuItem.SectionType.sectionType_work));
			((ImageView)findViewById(R.id.sectionIcon)).setImageResource(R.drawable.icona_opera);
			txt.setText(LocalizableObject.GetLocalizedStringForKey("picture", this));
		}
		
		// The buttons read entries 0 to 2, so the list must already hold three items, as each
		// section branch provides.
		Button btn_1 = (Button)findViewById(R.id.menuBtn_1);
		// The stored title is a localization key; only the shown label is translated and
		// upper-cased.
		btn_1.setText(LocalizableObject.GetLocalizedStringForKey(menuItemArray.get(0).title, this).toUpperCase());
		btn_1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startIntentDetail(0);
				}
			});

		Button btn_2 = (Button)findViewById(R.id.menuBtn_2);
		btn_2.setText(LocalizableObject.GetLocalizedStringForKey(menuItemArray.get(1).title, this).toUpperCase());
		btn_2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startIntentDetail(1);
				}
			});

		Button btn_3 = (Button)findViewById(R.id.menuBtn_3);
		btn_3.setText(LocalizableObject.GetLocalizedStringForKey(menuItemArray.get(2).title, this).toUpperCase());
		btn_3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startIntentDetail(2);
				}
			});
	}
	
	public void startIntentDetail(int index){
		Intent intent = new Intent(this, WebDetailActivity.class);
		MenuItem itemSelected = menuItemArray.get(index);
		// The untranslated key is sent, not the button label.
		intent.putExtra("title", itemSelected.title);
		intent.putExtra("htmlName", itemSelected.htmlToOpen);
		intent.putExtra("section", this.currentSection);
		startActivity(intent);
	}

}
