// Stands in for mortar.Mortar: a replacement of the old Mortar library's API, written for this project.
package mortar;

import android.content.Context;

import dagger.ObjectGraph;

public final class Mortar {
  private static final String MORTAR_SCOPE_SERVICE = "mortar_scope";

  private Mortar() {
  }

  public static MortarScope createRootScope(boolean validate, ObjectGraph objectGraph) {
    if (validate) objectGraph.validate();
    return new RealScope("Root", null, objectGraph);
  }

  public static void destroyRootScope(MortarScope root) {
    if (root != null) ((RealScope) root).destroy();
  }

  public static boolean isScopeSystemService(String name) {
    return MORTAR_SCOPE_SERVICE.equals(name);
  }

  /** The scope a context carries as its "mortar_scope" system service. */
  public static MortarScope getScope(Context context) {
    return (MortarScope) context.getSystemService(MORTAR_SCOPE_SERVICE);
  }

  public static void inject(Context context, Object object) {
    ((RealScope) getScope(context)).getObjectGraph().inject(object);
  }

  /** The activity's scope under parent: kept across configuration changes until destroyed. */
  public static MortarActivityScope requireActivityScope(MortarScope parent, Blueprint blueprint) {
    return (MortarActivityScope) parent.requireChild(blueprint);
  }
}
