package app.text2;

import android.view.View;

public class ViewFinder {


  /**
   * Finds a nested view, based on the given path of ids.
   */
  public static <T extends View> T findNestedView(View parent, int ... ids) {
    // Each id is searched under the previous match. An empty ids returns parent unchanged.
    for (int i = 0; i < ids.length; i++) {
      int id = ids[i];
      parent = parent.findViewById(id);
      if (parent == null) {
        return null;
      }
    }
    return (T) parent;
  }

}
