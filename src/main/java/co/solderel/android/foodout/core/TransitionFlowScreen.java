/*
 * Extends TransitionScreen with a Backstack the screen keeps itself; it is null until setBackstack
 * is called.
 */
package co.solderel.android.foodout.core;

import flow.Backstack;

public abstract class TransitionFlowScreen extends TransitionScreen {

	/**
	 * Backstack kept by the screen itself.
	 */
	private Backstack backstack;

	public Backstack getBackstack() {
		return backstack;
	}

	public void setBackstack(Backstack backstack) {
		this.backstack = backstack;
	}
}
