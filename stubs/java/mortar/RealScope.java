// Stands in for the old Mortar library's scope implementation: a replacement of its API, written for this project.
package mortar;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Every scope of the tree. Saved state is a bundle per scope: each registered presenter's bundle
 * under its bundle key and each child's bundle under the child's name. The activity scope takes it
 * from the activity; a child takes its part from the parent when it is made.
 */
class RealScope implements MortarActivityScope {
  private static final String BUNDLE_KEY = "mortar:scopes";

  private final String name;
  private final RealScope parent;
  private final ObjectGraph graph;
  private final Map<String, RealScope> children = new LinkedHashMap<>();
  private final Set<Presenter<?>> presenters = new LinkedHashSet<>();
  private Bundle saved;
  private boolean destroyed;

  RealScope(String name, RealScope parent, ObjectGraph graph) {
    this.name = name;
    this.parent = parent;
    this.graph = graph;
  }

  ObjectGraph getObjectGraph() {
    return graph;
  }

  @Override public String getName() {
    return name;
  }

  @Override public boolean isDestroyed() {
    return destroyed;
  }

  @Override public MortarScope requireChild(Blueprint blueprint) {
    String childName = blueprint.getMortarScopeName();
    RealScope child = children.get(childName);
    if (child == null) {
      child = new RealScope(childName, this, graph.plus(blueprint.getDaggerModule()));
      child.load(saved == null ? null : saved.getBundle(childName));
      children.put(childName, child);
    }
    return child;
  }

  @Override public Context createContext(Context parentContext) {
    return new ScopedContext(parentContext, this);
  }

  @Override public void destroyChild(MortarScope child) {
    ((RealScope) child).destroy();
  }

  void destroy() {
    if (destroyed) return;
    destroyed = true;
    for (RealScope child : new ArrayList<>(children.values())) {
      child.destroy();
    }
    for (Presenter<?> presenter : new ArrayList<>(presenters)) {
      presenter.onExitScope();
    }
    presenters.clear();
    if (parent != null) {
      parent.children.remove(name);
      // A scope made again later under this name starts afresh.
      if (parent.saved != null) parent.saved.remove(name);
    }
  }

  /** Registers the presenter and returns the bundle it saved under its key, if any. */
  Bundle register(Presenter<?> presenter) {
    presenters.add(presenter);
    return saved == null ? null : saved.getBundle(presenter.getMortarBundleKey());
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    load(savedInstanceState == null ? null : savedInstanceState.getBundle(BUNDLE_KEY));
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    Bundle state = save();
    outState.putBundle(BUNDLE_KEY, state);
    load(state);
  }

  private void load(Bundle state) {
    saved = state;
    for (RealScope child : children.values()) {
      child.load(state == null ? null : state.getBundle(child.name));
    }
  }

  private Bundle save() {
    Bundle state = new Bundle();
    for (Presenter<?> presenter : presenters) {
      Bundle presenterState = new Bundle();
      presenter.onSave(presenterState);
      state.putBundle(presenter.getMortarBundleKey(), presenterState);
    }
    for (RealScope child : children.values()) {
      state.putBundle(child.name, child.save());
    }
    return state;
  }

  /** A context that answers "mortar_scope" with its scope and inflates views into itself. */
  private static final class ScopedContext extends ContextWrapper {
    private final MortarScope scope;
    private LayoutInflater inflater;

    ScopedContext(Context base, MortarScope scope) {
      super(base);
      this.scope = scope;
    }

    @Override public Object getSystemService(String name) {
      if (Mortar.isScopeSystemService(name)) return scope;
      if (LAYOUT_INFLATER_SERVICE.equals(name)) {
        if (inflater == null) inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
        return inflater;
      }
      return super.getSystemService(name);
    }
  }
}
