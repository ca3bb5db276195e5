package com.evtedor.college;

/**
 * Told through onStart before the work begins, and given its value through onValue.
 */
interface ValueCallback<V> {

	void onStart();

	void onValue(V value);

}
