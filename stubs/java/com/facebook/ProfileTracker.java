// Stand-in for the Facebook SDK's ProfileTracker: a type only; the app never makes one.
package com.facebook;

public abstract class ProfileTracker {
}
