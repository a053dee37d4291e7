/*
 * Plays one WAV resource at a time through a single, lazily created instance. addPlaySound plays a
 * sound only when sound is enabled in MIDletBase and bReadyDevice is set, and each new sound stops
 * and closes the current player first. playerUpdate clears bReadyDevice on a started event and
 * sets it again on endOfMedia.
 */
package com.valsaren.j2me;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class SoundPlayerThread{
	private static final String AUDIO_TYPE_WAV = "audio/x-wav";
	static SoundPlayerThread playerThread;
	private static boolean bReadyDevice = true;
	InputStream is;
	private Player player;
	SoundQueue sounds;
	String url="";
	public SoundPlayerThread() {
		
	}

	public static SoundPlayerThread getInstance(){
		if(playerThread == null){
			playerThread = new SoundPlayerThread();
		}
		return playerThread;
	}

	/**
	 * The url is a class-path resource path read with getResourceAsStream. Errors from creating or
	 * starting the player are caught here, and then nothing plays.
	 */
	private synchronized void playSound(String url) {
		try {
			if (player == null) {
				this.url = url;
				player = Manager.createPlayer(getClass()
						.getResourceAsStream(url),AUDIO_TYPE_WAV);
			} else {
				stopPlayer();
				this.url = url;
				player = Manager.createPlayer(getClass()
						.getResourceAsStream(url),AUDIO_TYPE_WAV);
			}
			player.start();			
		} catch (Exception e) {
		}
	}

	public synchronized void stopPlayer() {
		if (player != null) {
			try {
				player.stop();
				player.close();
			} catch (MediaException ex) {
				ex.printStackTrace();
			}
			player = null;
		}
	}

	public void playerUpdate(Player player, String event, Object eventData) {
		System.out.println(event);
		if (event.equals("started")) {
			bReadyDevice = false;
		} else if (event.equals("endOfMedia")) {
			bReadyDevice = true;
		}
	}
	
	public synchronized void addPlaySound(String strSoundUrl) {
		if (!MIDletBase.isCancelSound && bReadyDevice && MIDletBase.isPlaySound) {
			playSound(strSoundUrl);
		}
	}

}
