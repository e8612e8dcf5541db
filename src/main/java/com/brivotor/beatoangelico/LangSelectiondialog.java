package com.brivotor.beatoangelico;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Stores the chosen language: "it" for Italian, "default" for English. AudioguideActivity,
 * LocalizableObject and MainActivity compare against these exact strings.
 */
public class LangSelectiondialog extends DialogFragment {


	/**
	 * The click handlers use both fields. They are set again from the host activity when the
	 * dialog is built, so they also hold after the fragment is recreated, e.g. on rotation.
	 */
	public Activity mainActivity;
	public MainActivity mainActivityClass;
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mainActivity = getActivity();
        mainActivityClass = (MainActivity) getActivity();
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Language selection")
               .setPositiveButton("Italiano", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   
                	   SharedPreferences sharedPref = mainActivity.getSharedPreferences("pref",Context.MODE_PRIVATE);
   		               SharedPreferences.Editor editor = sharedPref.edit();
   		               editor.putString("lang", "it");
   		               // apply() updates the in-memory preferences at once, so the refresh below
   		               // already reads the new language.
   		               editor.apply();
   		            // Must be set before refrshUI, so the next lookup rereads the string file for
   		            // the new language.
   		            LocalizableObject.reload = true;
               		mainActivityClass.refrshUI();
                	   
                   }
               })
               .setNegativeButton("English", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   
                	   SharedPreferences sharedPref = mainActivity.getSharedPreferences("pref",Context.MODE_PRIVATE);
    		           SharedPreferences.Editor editor = sharedPref.edit();
                       editor.putString("lang", "default");
                       editor.apply();
               		LocalizableObject.reload = true;
               		mainActivityClass.refrshUI();
               		
                	   
                   }
               });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
