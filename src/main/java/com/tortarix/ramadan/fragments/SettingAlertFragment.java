/*
 * Builds a settings screen where the user picks one of seventeen alert sounds and sets a
 * fajar-only checkbox, then saves both choices through Global. When the view is created, the
 * stored sound index checks the matching radio button and the stored flag sets the checkbox. Each
 * sound has a preview icon tied to its own MediaPlayer field, and the icon switches between play
 * and pause images. Before a new preview starts, closePlayer stops the first other preview it
 * finds playing. Saving writes an index from 0 to 16 and a boolean, shows a toast and relaunches
 * MainActivity as a fresh task. onDestroyView releases the players.
 */
package com.tortarix.ramadan.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.Global;

/**
 * Every control and player is a field, so the anonymous click handlers built in
 * setReferenceControls and the helper closePlayer all reach the same instances. None of them is
 * assigned until onCreateView runs setup on a new view.
 */
public class SettingAlertFragment extends Fragment {
	/**
	 * Radio options in index order: azan1Radio to azan9Radio stand for stored values 0 to 8,
	 * beap1Radio to beap3Radio for 9 to 11, and tk1Radio to tk5Radio for 12 to 16. The loader and
	 * the save handler both depend on this order, so a new option needs a branch in each.
	 */
	RadioButton azan1Radio,azan2Radio, azan3Radio,  azan4Radio,
			azan5Radio,azan6Radio,azan7Radio,azan8Radio,azan9Radio,beap1Radio,beap2Radio,beap3Radio,
			tk1Radio,tk2Radio,tk3Radio,tk4Radio,tk5Radio;

	/**
	 * Shows and saves the boolean stored under the KEY_FAJAR_ONLY_AZAN_SOUND string.
	 */
	CheckBox fajarOnlyCheckBox;
	TextView selectPrayerTimeText;
	
	/**
	 * The hosting activity, taken in onCreateView before setup runs, because every
	 * MediaPlayer.create call in this class uses it.
	 */
	Context context;
	/**
	 * Preview buttons, each paired with the player of one clip, switching between the icon_play
	 * and icon_pause images to show whether that preview is running.
	 */
	ImageView azan1Icon,azan2Icon,azan3Icon,azan4Icon,
			azan5Icon,azan6Icon,azan7Icon,azan8Icon,fajarAzanIcon,fajarOnlyIcon,
			beap1Icon,beap2Icon,beap3Icon,tk1Icon,tk2Icon,tk3Icon,tk4Icon,tk5Icon;
	Button saveButton;
	
	/**
	 * One player per preview clip. Each is first created during setup, replaced by a new instance
	 * whenever its preview starts, and released and set to null in onDestroyView, so any of them
	 * can be null after the view is gone.
	 */
	MediaPlayer makkahPlayer,madinaPlayer,indiaPlayer,indonesiaPlayer,malaysiaPlayer,turkeyPlayer,dubaiPlayer,kuwaitPlayer
							,fajarMakkahPlayer,fajarOnlyPlayer,
							beap1Player,beap2Player,beap3Player,t1Player,t2Player,t3Player,t4Player,t5Player;
	
	/**
	 * Checks the radio button for a stored sound index; for example, 12 checks tk1Radio and 8
	 * checks azan9Radio. A value outside 0 to 16 matches no branch and leaves the buttons as the
	 * layout set them.
	 */
	private void setCheckedRadioButton(int value){
		
		if(value == 0){
			azan1Radio.setChecked(true);
		}else if(value == 1){
			azan2Radio.setChecked(true);
		}else if(value == 2){
			azan3Radio.setChecked(true);
		}else if(value == 3){
			azan4Radio.setChecked(true);
		}else if(value == 4){
			azan5Radio.setChecked(true);
		}else if(value == 5){
			azan6Radio.setChecked(true);
		}else if(value == 6){
			azan7Radio.setChecked(true);
		}else if(value == 7){
			azan8Radio.setChecked(true);
		}else if(value == 8){
			azan9Radio.setChecked(true);
		}else if(value == 9){
			beap1Radio.setChecked(true);
		}else if(value == 10){
			beap2Radio.setChecked(true);
		}else if(value == 11){
			beap3Radio.setChecked(true);
		}else if(value == 12){
			tk1Radio.setChecked(true);
		}else if(value == 13){
			tk2Radio.setChecked(true);
		}else if(value == 14){
			tk3Radio.setChecked(true);
		}else if(value == 15){
			tk4Radio.setChecked(true);
		}else if(value == 16){
			tk5Radio.setChecked(true);
		}
		
	}
	
	/**
	 * Does all setup for a new view: finds the controls, applies one typeface, restores the saved
	 * choices, creates the preview players and attaches every click handler. It is called only
	 * from onCreateView, inside a catch for NullPointerException, so a missing view or activity
	 * ends setup at that step and no error reaches the caller.
	 */
	private void setReferenceControls(View view){
		RadioGroup rgAlerts = view.findViewById(R.id.rgAlert);
		// The font is read from the app assets once. It is shared by the prompt text, the save
		// button, all seventeen radio buttons and the checkbox.
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
		selectPrayerTimeText = view.findViewById(R.id.tvSelectPrayerTimeAlert);
		selectPrayerTimeText.setTypeface(typeface);
		
		saveButton = view.findViewById(R.id.btnSave);
		saveButton.setTypeface(typeface);
		// Radio buttons are looked up in the same index order that setCheckedRadioButton and the
		// save handler use.
		azan1Radio = view.findViewById(R.id.rbAzan1);
		azan1Radio.setTypeface(typeface);
		azan2Radio = view.findViewById(R.id.rbAzan2);
		azan2Radio.setTypeface(typeface);
		azan3Radio = view.findViewById(R.id.rbAzan3);
		azan3Radio.setTypeface(typeface);
		azan4Radio = view.findViewById(R.id.rbAzan4);
		azan4Radio.setTypeface(typeface);
		azan5Radio = view.findViewById(R.id.rbAzan5);
		azan5Radio.setTypeface(typeface);
		azan6Radio = view.findViewById(R.id.rbAzan6);
		azan6Radio.setTypeface(typeface);
		azan7Radio = view.findViewById(R.id.rbAzan7);
		azan7Radio.setTypeface(typeface);
		azan8Radio = view.findViewById(R.id.rbAzan8);
		azan8Radio.setTypeface(typeface);
		azan9Radio = view.findViewById(R.id.rbAzan9);
		azan9Radio.setTypeface(typeface);
		beap1Radio = view.findViewById(R.id.rbBeap1);
		beap1Radio.setTypeface(typeface);
		beap2Radio = view.findViewById(R.id.rbBeap2);
		beap2Radio.setTypeface(typeface);
		beap3Radio = view.findViewById(R.id.rbBeap3);
		beap3Radio.setTypeface(typeface);
		tk1Radio = view.findViewById(R.id.rbTk1);
		tk1Radio.setTypeface(typeface);
		tk2Radio = view.findViewById(R.id.rbTk2);
		tk2Radio.setTypeface(typeface);
		tk3Radio = view.findViewById(R.id.rbTk3);
		tk3Radio.setTypeface(typeface);
		tk4Radio = view.findViewById(R.id.rbTk4);
		tk4Radio.setTypeface(typeface);
		tk5Radio = view.findViewById(R.id.rbTk5);
		tk5Radio.setTypeface(typeface);
		fajarOnlyCheckBox = view.findViewById(R.id.cbFajarAzanOnly);
		fajarOnlyCheckBox.setTypeface(typeface);
		
		// Restores the saved index by reading the same KEY_AZAN_SOUND string that the save handler
		// writes to.
		setCheckedRadioButton(Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND)));
		
		// Save handler: turns the checked option back into its index, stores the checkbox state,
		// confirms with a toast and then restarts MainActivity.
		saveButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The chain stops at the first checked button in index order, so exactly one index
				// is written; for example, with tk3Radio checked it writes 14. If no button is
				// checked, no index is written and the one stored earlier stays, but the checkbox
				// state below is still saved.
				if(azan1Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 0);
				}else if(azan2Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 1);
				}else if(azan3Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 2);
				}else if(azan4Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 3);
				}else if(azan5Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 4);
				}else if(azan6Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 5);
				}else if(azan7Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 6);
				}else if(azan8Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 7);
				}else if(azan9Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 8);
				}else if(beap1Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 9);
				}
				else if(beap2Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 10);
				}
				else if(beap3Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 11);
				}
				else if(tk1Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 12);
				}
				else if(tk2Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 13);
				}
				else if(tk3Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 14);
				}
				else if(tk4Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 15);
				}
				else if(tk5Radio.isChecked()){
					Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 16);
				}
				
				// The boolean is written in both cases, so unticking the box replaces an earlier
				// true with false.
				if(fajarOnlyCheckBox.isChecked()){
					Global.storeBooleanValue(getActivity(), getActivity().getString(R.string.KEY_FAJAR_ONLY_AZAN_SOUND), true);
				}else{
					Global.storeBooleanValue(getActivity(), getActivity().getString(R.string.KEY_FAJAR_ONLY_AZAN_SOUND), false);
				}
				
				Toast.makeText(getActivity(), R.string.setting_saved, Toast.LENGTH_LONG).show();
				
				Intent intent = new Intent(getActivity(),MainActivity.class);
				intent.putExtra("screen_move", 0);
				// NEW_TASK combined with CLEAR_TASK clears the existing task and starts
				// MainActivity as its new root, so this settings screen is not left on the back
				// stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent); 
			}
		});
		
		azan1Icon = view.findViewById(R.id.ivAzan1);
		azan2Icon = view.findViewById(R.id.ivAzan2);
		azan3Icon = view.findViewById(R.id.ivAzan3);
		azan4Icon = view.findViewById(R.id.ivAzan4);
		azan5Icon = view.findViewById(R.id.ivAzan5);
		azan6Icon = view.findViewById(R.id.ivAzan6);
		azan7Icon = view.findViewById(R.id.ivAzan7);
		azan8Icon = view.findViewById(R.id.ivAzan8);
		// fajarAzanIcon is found by the ivAzan9 id, and its handler below plays the
		// azan_fajar_from_makkah clip.
		fajarAzanIcon = view.findViewById(R.id.ivAzan9);
		
		beap1Icon = view.findViewById(R.id.ivBeap1);
		beap2Icon = view.findViewById(R.id.ivBeap2);
		beap3Icon = view.findViewById(R.id.ivBeap3);
		
		tk1Icon = view.findViewById(R.id.ivTk1);
		tk2Icon = view.findViewById(R.id.ivTk2);
		tk3Icon = view.findViewById(R.id.ivTk3);
		tk4Icon = view.findViewById(R.id.ivTk4);
		tk5Icon = view.findViewById(R.id.ivTk5);
		
		
		fajarOnlyIcon = view.findViewById(R.id.ivFajarAzanOnly);
		
		// These calls depend on context having been set in onCreateView. The instances made here
		// are never started: a tap on an icon only checks isPlaying, finds it false, and releases
		// the instance before creating the one it plays.
		makkahPlayer = MediaPlayer.create(context, R.raw.azan_from_makkah);
		madinaPlayer = MediaPlayer.create(context, R.raw.azan_from_madina);
		indiaPlayer = MediaPlayer.create(context, R.raw.azan_from_india);
		indonesiaPlayer = MediaPlayer.create(context, R.raw.azan_from_indonesia);
		malaysiaPlayer = MediaPlayer.create(context, R.raw.azan_from_malaysia);
		turkeyPlayer = MediaPlayer.create(context, R.raw.azan_from_turkey);
		dubaiPlayer = MediaPlayer.create(context, R.raw.azan_from_dubai);
		kuwaitPlayer = MediaPlayer.create(context, R.raw.azan_from_kuwait);
		beap1Player = MediaPlayer.create(context, R.raw.beap1);
		beap2Player = MediaPlayer.create(context, R.raw.beap2);
		beap3Player = MediaPlayer.create(context, R.raw.beap3);
		t1Player = MediaPlayer.create(context, R.raw.t1);
		t2Player = MediaPlayer.create(context, R.raw.t2);
		t3Player = MediaPlayer.create(context, R.raw.t3);
		t4Player = MediaPlayer.create(context, R.raw.t4);
		t5Player = MediaPlayer.create(context, R.raw.t5);
		fajarMakkahPlayer = MediaPlayer.create(context, R.raw.azan_fajar_from_makkah);
		fajarOnlyPlayer = MediaPlayer.create(context, R.raw.azan_makkah_fajar_only);
		
		// Every preview icon below follows the same toggle. If its own player is playing, the
		// handler stops it and shows the play icon. Otherwise it stops whatever else is playing,
		// shows the pause icon, and starts a newly created player. A player that has been stopped
		// cannot start again until it is prepared, so creating a new instance is what lets a
		// preview be replayed; the instance it replaces is released first.
		fajarAzanIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(fajarMakkahPlayer != null && fajarMakkahPlayer.isPlaying()){
					fajarMakkahPlayer.stop();
					fajarAzanIcon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					fajarAzanIcon.setImageResource(R.mipmap.icon_pause);
					// The null check covers a field that holds no player, as happens when
					// MediaPlayer.create returns null because creation failed.
					if(fajarMakkahPlayer != null)
						fajarMakkahPlayer.release();
					fajarMakkahPlayer = MediaPlayer.create(context, R.raw.azan_fajar_from_makkah);
					fajarMakkahPlayer.start();
				}
			}
		});
		
		// Worked trace: the first tap finds the setup player idle, so that player is released and
		// a new one starts under the pause icon. A second tap finds it playing, stops it and shows
		// the play icon. A third tap releases that stopped player and starts another.
		azan1Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(makkahPlayer != null && makkahPlayer.isPlaying()){
					makkahPlayer.stop();
					azan1Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					azan1Icon.setImageResource(R.mipmap.icon_pause);
					if(makkahPlayer != null)
						makkahPlayer.release();
					makkahPlayer = MediaPlayer.create(context, R.raw.azan_from_makkah);
					makkahPlayer.start();
				}
			}
		});
		
		azan2Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(madinaPlayer != null && madinaPlayer.isPlaying()){
					madinaPlayer.stop();
					azan2Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					azan2Icon.setImageResource(R.mipmap.icon_pause);
					if(madinaPlayer != null)
						madinaPlayer.release();
					madinaPlayer = MediaPlayer.create(context, R.raw.azan_from_madina);
					madinaPlayer.start();
				}
			}
		});
		
		azan3Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(indiaPlayer != null && indiaPlayer.isPlaying()){
					indiaPlayer.stop();
					azan3Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					azan3Icon.setImageResource(R.mipmap.icon_pause);
					if(indiaPlayer != null)
						indiaPlayer.release();
					indiaPlayer = MediaPlayer.create(context, R.raw.azan_from_india);
					indiaPlayer.start();
				}
			}
		});
		
		azan4Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(indonesiaPlayer != null && indonesiaPlayer.isPlaying()){
					indonesiaPlayer.stop();
					azan4Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					azan4Icon.setImageResource(R.mipmap.icon_pause);
					if(indonesiaPlayer != null)
						indonesiaPlayer.release();
					indonesiaPlayer = MediaPlayer.create(context, R.raw.azan_from_indonesia);
					indonesiaPlayer.start();
				}
			}
		});
		
		azan5Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(malaysiaPlayer != null && malaysiaPlayer.isPlaying()){
					malaysiaPlayer.stop();
					azan5Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					azan5Icon.setImageResource(R.mipmap.icon_pause);
					if(malaysiaPlayer != null)
						malaysiaPlayer.release();
					malaysiaPlayer = MediaPlayer.create(context, R.raw.azan_from_malaysia);
					malaysiaPlayer.start();
				}
			}
		});
		
		azan6Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(turkeyPlayer != null && turkeyPlayer.isPlaying()){
					turkeyPlayer.stop();
					azan6Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					azan6Icon.setImageResource(R.mipmap.icon_pause);
					if(turkeyPlayer != null)
						turkeyPlayer.release();
					turkeyPlayer = MediaPlayer.create(context, R.raw.azan_from_turkey);
					turkeyPlayer.start();
				}
			}
		});
		
		// Same toggle as the other icons, but the body is wrapped in a try block. A
		// NullPointerException here, such as start on a null result from MediaPlayer.create, is
		// swallowed, and the tap has no further effect.
		azan7Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try{
					if(dubaiPlayer != null && dubaiPlayer.isPlaying()){
						dubaiPlayer.stop();
						azan7Icon.setImageResource(R.mipmap.icon_play);
					}else{
						closePlayer();
						azan7Icon.setImageResource(R.mipmap.icon_pause);
						if(dubaiPlayer != null)
							dubaiPlayer.release();
						dubaiPlayer = MediaPlayer.create(context, R.raw.azan_from_dubai);
						dubaiPlayer.start();
					}
				}catch(NullPointerException e){
				}
			}
		});
		azan8Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(kuwaitPlayer != null && kuwaitPlayer.isPlaying()){
					kuwaitPlayer.stop();
					azan8Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					azan8Icon.setImageResource(R.mipmap.icon_pause);
					if(kuwaitPlayer != null)
						kuwaitPlayer.release();
					kuwaitPlayer = MediaPlayer.create(context, R.raw.azan_from_kuwait);
					kuwaitPlayer.start();
				}
			}
		});
		
		beap1Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(beap1Player != null && beap1Player.isPlaying()){
					beap1Player.stop();
					beap1Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					beap1Icon.setImageResource(R.mipmap.icon_pause);
					if(beap1Player != null)
						beap1Player.release();
					beap1Player = MediaPlayer.create(context, R.raw.beap1);
					// The completion listener puts the play icon back when the clip ends on its
					// own. It is attached to the new instance before start, so it covers the whole
					// playback, and the next tap then sees isPlaying false and starts the clip
					// again.
					beap1Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer arg0) {
							beap1Icon.setImageResource(R.mipmap.icon_play);
						}
					});
					beap1Player.start();
				}
			}
		});
		
		beap2Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(beap2Player != null && beap2Player.isPlaying()){
					beap2Player.stop();
					beap2Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					beap2Icon.setImageResource(R.mipmap.icon_pause);
					if(beap2Player != null)
						beap2Player.release();
					beap2Player = MediaPlayer.create(context, R.raw.beap2);
					// Same completion handling as beap1Icon, restoring beap2Icon when its clip
					// finishes.
					beap2Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer arg0) {
							beap2Icon.setImageResource(R.mipmap.icon_play);
						}
					});
					beap2Player.start();
				}
			}
		});
		
		beap3Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(beap3Player != null && beap3Player.isPlaying()){
					beap3Player.stop();
					beap3Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					beap3Icon.setImageResource(R.mipmap.icon_pause);
					if(beap3Player != null)
						beap3Player.release();
					beap3Player = MediaPlayer.create(context, R.raw.beap3);
					// Same completion handling again, restoring beap3Icon when its clip finishes.
					beap3Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer arg0) {
							beap3Icon.setImageResource(R.mipmap.icon_play);
						}
					});
					beap3Player.start();
				}
			}
		});
		
		tk1Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(t1Player != null && t1Player.isPlaying()){
					t1Player.stop();
					tk1Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					tk1Icon.setImageResource(R.mipmap.icon_pause);
					if(t1Player != null)
						t1Player.release();
					t1Player = MediaPlayer.create(context, R.raw.t1);
					t1Player.start();
				}
			}
		});
		
		tk2Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(t2Player != null && t2Player.isPlaying()){
					t2Player.stop();
					tk2Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					tk2Icon.setImageResource(R.mipmap.icon_pause);
					if(t2Player != null)
						t2Player.release();
					t2Player = MediaPlayer.create(context, R.raw.t2);
					t2Player.start();
				}
			}
		});
		
		tk3Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(t3Player != null && t3Player.isPlaying()){
					t3Player.stop();
					tk3Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					tk3Icon.setImageResource(R.mipmap.icon_pause);
					if(t3Player != null)
						t3Player.release();
					t3Player = MediaPlayer.create(context, R.raw.t3);
					t3Player.start();
				}
			}
		});
		
		tk4Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(t4Player != null && t4Player.isPlaying()){
					t4Player.stop();
					tk4Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					tk4Icon.setImageResource(R.mipmap.icon_pause);
					if(t4Player != null)
						t4Player.release();
					t4Player = MediaPlayer.create(context, R.raw.t4);
					t4Player.start();
				}
			}
		});
		
		tk5Icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(t5Player != null && t5Player.isPlaying()){
					t5Player.stop();
					tk5Icon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					tk5Icon.setImageResource(R.mipmap.icon_pause);
					if(t5Player != null)
						t5Player.release();
					t5Player = MediaPlayer.create(context, R.raw.t5);
					t5Player.start();
				}
			}
		});
		
		// fajarOnlyIcon previews azan_makkah_fajar_only and follows the same one-at-a-time rule
		// through closePlayer.
		fajarOnlyIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(fajarOnlyPlayer != null && fajarOnlyPlayer.isPlaying()){
					fajarOnlyPlayer.stop();
					fajarOnlyIcon.setImageResource(R.mipmap.icon_play);
				}else{
					closePlayer();
					fajarOnlyIcon.setImageResource(R.mipmap.icon_pause);
					if(fajarOnlyPlayer != null)
						fajarOnlyPlayer.release();
					fajarOnlyPlayer = MediaPlayer.create(context, R.raw.azan_makkah_fajar_only);
					fajarOnlyPlayer.start();
				}
			}
		});
		
		// Declared final so the anonymous listener can capture it and pass the icon itself to the
		// sharing window.
		final ImageView shareIcon = view.findViewById(R.id.ivShare);
		shareIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Global.showSharingWindow(shareIcon, getActivity(), Constants.SHARING_DESCRIPTION_PRAYER_TIME_ALERT_PAGE);
			}
		});
		
		// Sets the checkbox from the stored flag as the last step of setup. Because onCreateView
		// swallows NullPointerException, a failure earlier in this method also skips this restore.
		if(Global.getStoredBooleanValue(getActivity(), getActivity().getString(R.string.KEY_FAJAR_ONLY_AZAN_SOUND))){
			fajarOnlyCheckBox.setChecked(true);
		}else{
			fajarOnlyCheckBox.setChecked(false);
		}
	}
	
	/**
	 * Stops the first preview found playing, checked in a fixed field order, and sets that
	 * preview's icon back to play; it stops one player at most. That is enough because each icon
	 * handler calls it before starting its own player, so only one preview started from the icons
	 * plays at a time. Example: with madinaPlayer playing, a tap on tk3Icon stops madinaPlayer and
	 * resets azan2Icon, and then the handler starts t3Player.
	 */
	private void closePlayer(){
		// Each branch checks for null first, because onDestroyView clears every player field and
		// onDetach calls this method after that.
		if(makkahPlayer != null && makkahPlayer.isPlaying()){
		 	azan1Icon.setImageResource(R.mipmap.icon_play);
		 	makkahPlayer.stop();
		 }else if(madinaPlayer != null && madinaPlayer.isPlaying()){
		 	azan2Icon.setImageResource(R.mipmap.icon_play);
		 	madinaPlayer.stop();
		 }else if(indiaPlayer != null && indiaPlayer.isPlaying()){
		 	azan3Icon.setImageResource(R.mipmap.icon_play);
		 	indiaPlayer.stop();
		 }else if(indonesiaPlayer != null && indonesiaPlayer.isPlaying()){
		 	azan4Icon.setImageResource(R.mipmap.icon_play);
		 	indonesiaPlayer.stop();
		 }else if(malaysiaPlayer != null && malaysiaPlayer.isPlaying()){
		 	azan5Icon.setImageResource(R.mipmap.icon_play);
		 	malaysiaPlayer.stop();
		 }else if(turkeyPlayer != null && turkeyPlayer.isPlaying()){
		 	azan6Icon.setImageResource(R.mipmap.icon_play);
		 	turkeyPlayer.stop();
		 }else if(dubaiPlayer != null && dubaiPlayer.isPlaying()){ 
			 azan7Icon.setImageResource(R.mipmap.icon_play);			 
			 dubaiPlayer.stop();
		 }else if(kuwaitPlayer != null && kuwaitPlayer.isPlaying()){
		 	azan8Icon.setImageResource(R.mipmap.icon_play);
		 	kuwaitPlayer.stop();
		 }else if(beap1Player != null && beap1Player.isPlaying()){
			 beap1Icon.setImageResource(R.mipmap.icon_play);
			 beap1Player.stop();
		 }else if(beap2Player != null && beap2Player.isPlaying()){
			 beap2Icon.setImageResource(R.mipmap.icon_play);
			 beap2Player.stop();
		 }else if(beap3Player != null && beap3Player.isPlaying()){
			 beap3Icon.setImageResource(R.mipmap.icon_play);
			 beap3Player.stop();
		 }else if(t1Player != null && t1Player.isPlaying()){
			 tk1Icon.setImageResource(R.mipmap.icon_play);
			 t1Player.stop();
		 }else if(t2Player != null && t2Player.isPlaying()){
			 tk2Icon.setImageResource(R.mipmap.icon_play); 
			 t2Player.stop();
		 }else if(t3Player != null && t3Player.isPlaying()){
			 tk3Icon.setImageResource(R.mipmap.icon_play);
			 t3Player.stop();
		 }else if(t4Player != null && t4Player.isPlaying()){
			 tk4Icon.setImageResource(R.mipmap.icon_play);
			 t4Player.stop();
		 }else if(t5Player != null && t5Player.isPlaying()){
			 tk5Icon.setImageResource(R.mipmap.icon_play);
			 t5Player.stop();
		 }else if(fajarMakkahPlayer != null && fajarMakkahPlayer.isPlaying()){
			 fajarAzanIcon.setImageResource(R.mipmap.icon_play);
			 fajarMakkahPlayer.stop();
		 }else if(fajarOnlyPlayer != null && fajarOnlyPlayer.isPlaying()){
			 fajarOnlyIcon.setImageResource(R.mipmap.icon_play);
			 fajarOnlyPlayer.stop();
		 }
	}
	

    /**
     * Inflates the layout with attachToRoot false, since the fragment framework adds the returned
     * view to the container itself, and then runs setup on it.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.activity_change_alert, container,false);
    	
    	// context must be set before setReferenceControls runs, because its MediaPlayer.create
    	// calls use it.
    	context = getActivity();
		
		// A NullPointerException anywhere in setup is caught and ignored. The view is still
		// returned, with only the controls wired before the failure.
		try{
			setReferenceControls(view);
    	 }catch(NullPointerException e){
    	 }
		
    	return view;
    }

    @Override
	public void onDestroyView() {
    	// The players are made with the view: releasing them ends any preview still playing, and
    	// the next view makes its own. The fields are cleared so nothing touches a released player.
    	for(MediaPlayer player : new MediaPlayer[]{makkahPlayer,madinaPlayer,indiaPlayer,indonesiaPlayer,malaysiaPlayer,turkeyPlayer,
    			dubaiPlayer,kuwaitPlayer,fajarMakkahPlayer,fajarOnlyPlayer,beap1Player,beap2Player,beap3Player,t1Player,t2Player,t3Player,t4Player,t5Player}){
    		// A null field is skipped, for example when MediaPlayer.create returned null for that
    		// clip.
    		if(player != null)
    			player.release();
    	}
    	makkahPlayer = madinaPlayer = indiaPlayer = indonesiaPlayer = malaysiaPlayer = turkeyPlayer = dubaiPlayer = kuwaitPlayer
    			= fajarMakkahPlayer = fajarOnlyPlayer = beap1Player = beap2Player = beap3Player = t1Player = t2Player = t3Player = t4Player = t5Player = null;
    	super.onDestroyView();
    }

    @Override
	public void onDetach() {
    	// Stops any preview that is still playing when the fragment leaves its activity, so sound
    	// does not carry on after the screen is gone. It runs before super.onDetach while the icon
    	// views are still referenced. onDestroyView, which runs first, has already released and
    	// cleared the players, so this finds none playing.
    	closePlayer();
    	super.onDetach();
    }
}
