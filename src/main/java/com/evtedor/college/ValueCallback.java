package com.evtedor.college;

/**
 * Receives values through onValue and a completion signal through onDone.
 */
interface ValueCallback<V> {

	void onDone();

	void onValue(V value);

}
