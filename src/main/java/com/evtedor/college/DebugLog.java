/*
 * Writes any object, null included, to the error log under a tag.
 */
package com.evtedor.college;

import android.util.Log;

class DebugLog {

	static void logError(String tag, Object msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
