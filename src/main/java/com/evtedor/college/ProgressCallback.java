/*
 * Declares three hooks: start, float progress, and a final array of results.
 */
package com.evtedor.college;

interface ProgressCallback<V> {

	void onStart();

	void onProgress(float progress);

	void onResult(V[] results);

}
