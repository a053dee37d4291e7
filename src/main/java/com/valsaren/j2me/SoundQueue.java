/*
 * Single shared first-in, first-out queue of sound URL strings. putSoundUrl appends an entry and
 * wakes one waiting reader, and getSoundUrl removes and returns the oldest entry, blocking when
 * the queue is empty.
 */
package com.valsaren.j2me;

import java.util.Vector;

public class SoundQueue {
	private static Vector queue = null;
	private static SoundQueue instance = null;

	private SoundQueue() {
		// 设置缓冲区大小和增长值
		queue = new Vector(5, 5);
	}

	public static synchronized SoundQueue getInstance() {
		if (instance == null) {
			instance = new SoundQueue();
		}

		return instance;
	}

	/**
	 * Waits only once when empty. If notifyWait wakes it and the queue is still empty, it returns
	 * null.
	 */
	public synchronized String getSoundUrl() {
		if (queue.size() == 0) {
			try {
				wait();
			} catch (InterruptedException e) {
				System.out.println("has one message");
			}
		}
		String SoundName = null;
		try {			
			// firstElement throws on an empty queue; the exception is caught, so the method
			// returns null instead.
			SoundName = (String) queue.firstElement();
		}catch(Exception ex){
			System.out.println("catch exception");
			ex.printStackTrace();
		}
		if (queue.size() > 0) {
			queue.removeElementAt(0);
		}

		return SoundName;
	}

	public synchronized void putSoundUrl(String SoundName) {
		queue.addElement(SoundName);
		notify();
	}

	public synchronized void notifyWait() {
		notify();
	}

	/**
	 * Reads the size without taking the lock.
	 */
	public int getSize() {
		return queue.size();
	}

}
