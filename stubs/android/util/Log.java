package android.util;

/**
 * Stand-in for Android's android.util.Log, which a MIDP host does not have: only the one member
 * the game calls (DesplitorBase), printing to the console.
 */
public final class Log {
	/**
	 * Android's Log.e writes to the system log and returns the bytes written; this stub prints to
	 * standard output and returns 0.
	 */
	public static int e(String tag, String msg) {
		System.out.println("E/" + tag + ": " + msg);
		return 0;
	}
}
