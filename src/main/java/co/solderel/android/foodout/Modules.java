/*
 * Lists the module instances that the app's object graph is built from.
 */
package co.solderel.android.foodout;

final class Modules {

  static Object[] list(FoodOutApp app) {
    return new Object[] {
        new FoodOutModule(app)
    };
  }

  private Modules() {
  }
}
