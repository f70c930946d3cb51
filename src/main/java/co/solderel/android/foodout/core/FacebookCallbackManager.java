/*
 * Holds one Facebook CallbackManager, created when the class loads, plus one activity reference,
 * both shared through static methods.
 */
package co.solderel.android.foodout.core;

import android.app.Activity;

import com.facebook.CallbackManager;

public class FacebookCallbackManager {
	private final static CallbackManager callbackManager =
			CallbackManager.Factory.create();
	private static Activity mainActivityReference;

	public static CallbackManager getCallbackManager() {
		return callbackManager;
	}

	public static Activity getMainActivityReference() {
		return mainActivityReference;
	}

	/**
	 * Until this is called, getMainActivityReference returns null.
	 */
	public static void setMainActivityReference(Activity mainActivityReference) {
		FacebookCallbackManager.mainActivityReference = mainActivityReference;
	}
}
