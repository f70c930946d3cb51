// Stands in for mortar.Blueprint: a replacement of the old Mortar library's API, written for this project.
package mortar;

/** Names a scope and gives the Dagger module its graph adds to the parent's. */
public interface Blueprint {
  String getMortarScopeName();

  Object getDaggerModule();
}
