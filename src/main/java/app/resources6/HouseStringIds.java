/*
 * Holds one mutable static integer identifier; instances carry no state.
 */
package app.resources6;

public final class HouseStringIds {
  public static int plus_3d_house = 2131233619;

  public HouseStringIds() {
  }
}
