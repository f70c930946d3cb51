// Stands in for mortar.MortarScope: a replacement of the old Mortar library's API, written for this project.
package mortar;

import android.content.Context;

/** A node of the scope tree, holding an object graph and the presenters registered with it. */
public interface MortarScope {
  String getName();

  boolean isDestroyed();

  /** Returns the live child of the blueprint's scope name, or makes it from the blueprint's module. */
  MortarScope requireChild(Blueprint blueprint);

  /** Returns a context whose "mortar_scope" system service is this scope. */
  Context createContext(Context parentContext);

  /** Destroys the child and its children, telling each registered presenter. */
  void destroyChild(MortarScope child);
}
