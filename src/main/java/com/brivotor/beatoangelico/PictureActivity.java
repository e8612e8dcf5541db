/*
 * Shows a zoomable picture with two overlays of tappable markers, one for figures and one for
 * technique. The markers stay pinned to spots on the picture while the user pans and zooms.
 * Showing an overlay resets zoom to 1, places its buttons at fixed fractions of the parent's size,
 * records those positions once as the zoom-1 reference, and makes them the active list. Each move
 * that the TouchImageView reports then recomputes every active button from that reference, the
 * current zoom and the scroll position. A figure tap, or a call to showFigureDetailFor after
 * showTechnicInfoFor picked a technique, opens PictureDetailActivity with a page name.
 */
package com.brivotor.beatoangelico;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class PictureActivity extends Activity {

	
	/**
	 * Shared listener that onCreate attaches to every child of the figure layout; it routes the
	 * tapped view to showFigureDetailFor.
	 */
	public View.OnClickListener figureOnClick;
	TouchImageView image;
	/**
	 * Latest zoom and scroll position, written by onMove. UpdateAllButtons reads offsetImages, so
	 * it must be set before any button is moved.
	 */
	float zoomScale;
	PointF offsetImages;
	RelativeLayout figureBtnLayout, technicBtnLayout;
	RelativeLayout technicBtnLayout_Info;
	/**
	 * Buttons that are repositioned on each pan or zoom. It is emptied whenever an overlay is
	 * hidden or switched, so hidden buttons are not moved.
	 */
	ArrayList<ImageButton> activeBtnList;
	/**
	 * Scratch values reused for each button inside UpdateAllButtons rather than lasting state.
	 */
	float originalX, originalY;

	/**
	 * Zoom-1 positions of each overlay's buttons. They are filled on the overlay's first display
	 * and reused after that, so later changes to the layout size do not update them.
	 */
	HashMap<ImageButton, Float> mapOriginalX_fig;
	HashMap<ImageButton, Float> mapOriginalY_fig;
	HashMap<ImageButton, Float> mapOriginalX_tec;
	HashMap<ImageButton, Float> mapOriginalY_tec;
	/**
	 * Aliases of the reference maps that belong to the overlay shown last; UpdateAllButtons looks
	 * buttons up here.
	 */
	HashMap<ImageButton, Float> mapOriginalX;
	HashMap<ImageButton, Float> mapOriginalY;
	
	/**
	 * Technique view last passed to showTechnicInfoFor; showFigureDetailFor falls back to its id.
	 */
	View technichSelected;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_picturemap);
	
		((TextView)findViewById(R.id.pic_figureLabel)).setText(LocalizableObject.GetLocalizedStringForKey("theFigure", this));
		((TextView)findViewById(R.id.pic_figureLabel)).setTypeface(LocalizableObject.fontLight(this));
		ImageButton   figureBtn = (ImageButton)findViewById(R.id.pic_figureBtn);
		figureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	showFigureAction();
            }
        });
		
		
		((TextView)findViewById(R.id.pic_technicLabel)).setText(LocalizableObject.GetLocalizedStringForKey("technic", this));
		((TextView)findViewById(R.id.pic_technicLabel)).setTypeface(LocalizableObject.fontLight(this));
		ImageButton   techBtn = (ImageButton)findViewById(R.id.pic_techicBtn);
		techBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	showTechnicAction();
            }
        });
		
		
		((Button)findViewById(R.id.pic_homeBtn)).setText(LocalizableObject.GetLocalizedStringForKey("home", this).toUpperCase());
		((Button)findViewById(R.id.pic_homeBtn)).setTypeface(LocalizableObject.fontRegular(this));
		Button   homeBtn = (Button) findViewById(R.id.pic_homeBtn);
		homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	goHomeAction();
            }
        });
		
		
		activeBtnList = new ArrayList<ImageButton>();
		figureBtnLayout  = (RelativeLayout)findViewById(R.id.pic_figureLayout);
		// All overlays start hidden, and the figure and technique buttons reveal them.
		figureBtnLayout.setVisibility(View.INVISIBLE);
		
		technicBtnLayout  = (RelativeLayout)findViewById(R.id.pic_technicLayout);
		technicBtnLayout.setVisibility(View.INVISIBLE);
		
		technicBtnLayout_Info  = (RelativeLayout)findViewById(R.id.zoomLayout);
		technicBtnLayout_Info.setVisibility(View.INVISIBLE);
		
		((TextView)findViewById(R.id.techInfoBtn)).setText(LocalizableObject.GetLocalizedStringForKey("info", this).toUpperCase());
		((TextView)findViewById(R.id.techCloseBtn)).setText(LocalizableObject.GetLocalizedStringForKey("close", this).toUpperCase());
		
		originalX= -1f;
		
		image = (TouchImageView) findViewById(R.id.touchView);
	    // Returning false leaves the event unconsumed, so the TouchImageView still handles its own
	    // pan and zoom gestures; the ACTION_UP branch does nothing.
	    image.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_UP){
				}
				
				return false;
			}
		});
	
	    image.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
			
			@Override
			public void onMove() {
				// Zoom and scroll state are refreshed first because UpdateAllButtons depends on
				// offsetImages.
				zoomScale = image.getCurrentZoom();
				offsetImages = image.getScrollPosition();
	  
				UpdateAllButtons();
				
			}
		});
	    
	    
	    figureOnClick = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showFigureDetailFor(v);
			}
		};
	    // Every child of the figure layout gets the same listener, and the view id decides the
	    // page later.
	    for (int i = 0; i < figureBtnLayout.getChildCount(); i++) {
	    	figureBtnLayout.getChildAt(i).setOnClickListener(figureOnClick);
	    }
	    
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        
        // This runs in onStart, so a screen view is recorded each time the activity becomes
        // visible, not only when it is created.
        Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker();

		// Set screen name.
		t.setScreenName("Picture");

		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());
		
    }
	
	
	// Moves each active button so it follows the image's current pan and zoom
	void UpdateAllButtons(){
		
		if(!activeBtnList.isEmpty()){
			
			for (ImageButton btn : activeBtnList) {
				
				originalX = mapOriginalX.get(btn);
				originalY = mapOriginalY.get(btn);
				
				// The scroll position is taken as a fraction of the image, with 0.5 meaning
				// centred. Subtracting 0.5 and scaling by size and zoom gives the pan offset in
				// pixels.
				float xval = offsetImages.x - 0.5f;
                float yval = offsetImages.y - 0.5f;
                xval = image.getWidth() * xval * image.getCurrentZoom();
                yval = image.getHeight() * yval * image.getCurrentZoom();
                Log.v("TouchTest", "Offset: " + offsetImages.toString() + " Zoom:" + image.getCurrentZoom() );
                // Scales the button's distance from the view centre by the extra zoom. Example:
                // width 1000, zoom 2, offset x 0.5 and originalX 100 give xval 0 and posZoomX
                // (100-500)*1 = -400. The button then lands at 100-400 = -300, which equals
                // 500+(100-500)*2. getWidth()/2 is integer division.
                float posZoomX = ((originalX-image.getWidth()/2) * ((image.getCurrentZoom()-1)));
                float posZoomY = ((originalY- image.getHeight()/2) * ((image.getCurrentZoom()-1)));
                xval = xval - posZoomX;
                yval = yval - posZoomY;
                // At zoom 1 with offset 0.5 both terms are zero, and the button sits at its
                // reference position.
                btn.setX(originalX-xval);
                btn.setY(originalY-yval);
				
			}
			
			
		}
	}
	
	
	public void showFigureAction(){
		// A second tap while the overlay is visible hides it and stops button tracking.
		if(figureBtnLayout.getVisibility() == View.VISIBLE){
			figureBtnLayout.setVisibility(View.INVISIBLE);
			activeBtnList.clear();
		}else{
			// Zoom is reset so that the fixed fractional positions below match the unzoomed
			// picture. The technique overlay is hidden so that only one set is active.
			image.setZoom(1);
			activeBtnList.clear();
			technicBtnLayout.setVisibility(View.INVISIBLE);
			figureBtnLayout.setVisibility(View.VISIBLE);
			ImageButton figureBtn = (ImageButton)findViewById(R.id.figureBtn_1);
			View parent =(View)figureBtn.getParent();
			
			// Positions are fractions of the parent's current size, so with a 1000x800 parent
			// figureBtn_1 lands at (100, 200).
			int width = parent.getWidth();
			int height = parent.getHeight();
			
			figureBtn.setX((float)(width*0.1));
			figureBtn.setY((float)(height*0.25));
			activeBtnList.add(figureBtn);
			
			figureBtn = (ImageButton)findViewById(R.id.figureBtn_2);
			figureBtn.setX((float)(width*0.1));
			figureBtn.setY((float)(height*0.50));
			activeBtnList.add(figureBtn);
			
			figureBtn = (ImageButton)findViewById(R.id.figureBtn_3);
			figureBtn.setX((float)(width*0.28));
			figureBtn.setY((float)(height*0.51));
			activeBtnList.add(figureBtn);
			
			figureBtn = (ImageButton)findViewById(R.id.figureBtn_4);
			figureBtn.setX((float)(width*0.39));
			figureBtn.setY((float)(height*0.71));
			activeBtnList.add(figureBtn);
			
			figureBtn = (ImageButton)findViewById(R.id.figureBtn_5);
			figureBtn.setX((float)(width*0.48));
			figureBtn.setY((float)(height*0.38));
			activeBtnList.add(figureBtn);
			
			figureBtn = (ImageButton)findViewById(R.id.figureBtn_6);
			figureBtn.setX((float)(width*0.51));
			figureBtn.setY((float)(height*0.51));
			activeBtnList.add(figureBtn);
			
			figureBtn = (ImageButton)findViewById(R.id.figureBtn_7);
			figureBtn.setX((float)(width*0.75));
			figureBtn.setY((float)(height*0.70));
			activeBtnList.add(figureBtn);
			
			figureBtn = (ImageButton)findViewById(R.id.figureBtn_8);
			figureBtn.setX((float)(width*0.80));
			figureBtn.setY((float)(height*0.30));
			activeBtnList.add(figureBtn);
			
			figureBtn = (ImageButton)findViewById(R.id.figureBtn_9);
			figureBtn.setX((float)(width*0.88));
			figureBtn.setY((float)(height*0.4));
			activeBtnList.add(figureBtn);
			
	
			
			figureBtnLayout.invalidate();
			
			// Only the first display records reference positions; later displays reuse them.
			if(mapOriginalX_fig == null){
				mapOriginalX_fig = new HashMap<ImageButton,Float>();
				mapOriginalY_fig = new HashMap<ImageButton,Float>();
				for (ImageButton btn : activeBtnList) {
					mapOriginalX_fig.put(btn,btn.getX());
					mapOriginalY_fig.put(btn, btn.getY());
				}
			}
			
			mapOriginalX = mapOriginalX_fig;
			mapOriginalY = mapOriginalY_fig;
			
		
		
		}
	}
	
	
public void showTechnicAction(){
	// Works like showFigureAction for the five technique buttons, but hides the figure overlay
	// instead.
	if(technicBtnLayout.getVisibility() == View.VISIBLE){
			technicBtnLayout.setVisibility(View.INVISIBLE);
			activeBtnList.clear();
		}else{
			image.setZoom(1);
			activeBtnList.clear();
			figureBtnLayout.setVisibility(View.INVISIBLE);
			technicBtnLayout.setVisibility(View.VISIBLE);
			ImageButton technicBtn = (ImageButton)findViewById(R.id.technicBtn_1);
			
			View parent =(View)technicBtn.getParent();
			
			int width = parent.getWidth();
			int height = parent.getHeight();
						
			Log.v("Lu","Screen Width: " + width );
			activeBtnList.add(technicBtn);
			
			technicBtn.setX((float)(width*0.12));
			technicBtn.setY((float)(height*0.2));
			
			technicBtn = (ImageButton)findViewById(R.id.technicBtn_2);
			technicBtn.setX((float)(width*0.28));
			technicBtn.setY((float)(height*0.6));
			activeBtnList.add(technicBtn);
			
			technicBtn = (ImageButton)findViewById(R.id.technicBtn_3);
			technicBtn.setX((float)(width*0.55));
			technicBtn.setY((float)(height*0.15));
			activeBtnList.add(technicBtn);
			
			technicBtn = (ImageButton)findViewById(R.id.technicBtn_4);
			technicBtn.setX((float)(width*0.7));
			technicBtn.setY((float)(height*0.62));
			activeBtnList.add(technicBtn);
			
			technicBtn = (ImageButton)findViewById(R.id.technicBtn_5);
			technicBtn.setX((float)(width*0.8));
			technicBtn.setY((float)(height*0.15));
			activeBtnList.add(technicBtn);
		
						
			// Reference positions are recorded only on the first display, as for the figures.
			if(mapOriginalX_tec == null){
				mapOriginalX_tec = new HashMap<ImageButton,Float>();
				mapOriginalY_tec = new HashMap<ImageButton,Float>();
				for (ImageButton btn : activeBtnList) {
					mapOriginalX_tec.put(btn,btn.getX());
					mapOriginalY_tec.put(btn, btn.getY());
				}
			}
			
			mapOriginalX = mapOriginalX_tec;
			mapOriginalY = mapOriginalY_tec;
			
		
		
		}
	}
	
public void goHomeAction(){
	// Ends this activity, which returns to the previous one on the back stack.
	finish();
}


/**
 * Maps the tapped figure button's id to an HTML page name, which PictureDetailActivity turns into
 * an asset path.
 */
public void showFigureDetailFor(View v){
	
	String htmlName = "";
	
	if(v.getId() == R.id.figureBtn_1){
		htmlName = "map_san_domenico";
	}else if(v.getId() == R.id.figureBtn_2){
		htmlName = "map_nicodemo";
	}else if(v.getId() == R.id.figureBtn_3){
		htmlName = "map_maria_vergine";
	}else if(v.getId() == R.id.figureBtn_4){
		htmlName = "map_cristo";
	}else if(v.getId() == R.id.figureBtn_5){
		htmlName = "map_san_giovanni";
	}else if(v.getId() == R.id.figureBtn_6){
		htmlName = "map_maria";
	}else if(v.getId() == R.id.figureBtn_7){
		htmlName = "map_maddalena";
	}else if(v.getId() == R.id.figureBtn_8){
		htmlName = "map_beata_villana";
	}else if(v.getId() == R.id.figureBtn_9){
		htmlName = "map_santa_caterina";
	}else if(technichSelected.getId() == R.id.technicBtn_1){
		htmlName = "stile_emozioni";
	}else if(technichSelected.getId() == R.id.technicBtn_2){
		htmlName = "stile_luce";
	}else if(technichSelected.getId() == R.id.technicBtn_3){
		htmlName = "stile_gerusalemme";
	}else if(technichSelected.getId() == R.id.technicBtn_4){
		htmlName = "stile_emozioni";
	}else if(technichSelected.getId() == R.id.technicBtn_5){
		htmlName = "stile_croce";
	}
	
	
	// The technique zoom panel is hidden before leaving, so it is closed on return.
	technicBtnLayout_Info.setVisibility(View.INVISIBLE);
	
	Intent intent = new Intent(this, PictureDetailActivity.class);
	intent.putExtra("htmlName",htmlName);
	startActivity(intent);
}


public void showTechnicInfoFor(View v){
	
	// Remembers the view for showFigureDetailFor, then shows the zoom panel with that technique's
	// drawable. Any other id leaves the previous image in place.
	technichSelected = v;
	
	technicBtnLayout_Info.setVisibility(View.VISIBLE);
	ImageView zoomImage = (ImageView)findViewById(R.id.technicZoomView);
	
	if(technichSelected.getId() == R.id.technicBtn_1){
		zoomImage.setImageResource(R.drawable.emozioni_sx);
	}else if(technichSelected.getId() == R.id.technicBtn_2){
		zoomImage.setImageResource(R.drawable.luce);
	}else if(technichSelected.getId() == R.id.technicBtn_3){
		zoomImage.setImageResource(R.drawable.mura);
	}else if(technichSelected.getId() == R.id.technicBtn_4){
		zoomImage.setImageResource(R.drawable.emozioni_dx);
	}else if(technichSelected.getId() == R.id.technicBtn_5){
		zoomImage.setImageResource(R.drawable.gerusalemme);
	}
	
}

public void hideTechnicInfo(View v){
	// Only hides the panel; technichSelected keeps its last value.
	technicBtnLayout_Info.setVisibility(View.INVISIBLE);
	
}

}
