/*
 * Declares three no-argument callbacks that an implementer receives as load state changes.
 */
package com.lorsarex.android;

interface LoadStateListener{
	void onStart();
	void onComplete();
	void onError();
}
