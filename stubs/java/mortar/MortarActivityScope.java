// Stands in for mortar.MortarActivityScope: a replacement of the old Mortar library's API, written for this project.
package mortar;

import android.os.Bundle;

/** A scope whose presenters, and those of its children, save and restore their state with the activity. */
public interface MortarActivityScope extends MortarScope {
  void onCreate(Bundle savedInstanceState);

  void onSaveInstanceState(Bundle outState);
}
