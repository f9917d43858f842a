/*
 * Holds six font identifiers, regular through extra-bold italic, as public static int fields that
 * are not final.
 */
package app.resources3;

public final class FontResources {

public static int jetsansdigitalextrabolditalic = 2131296263;

public static int jetsansdigitalextrabold = 2131296262;

public static int jetsansdigitalbolditalic = 2131296259;

public static int jetsansdigitalbold = 2131296258;

public static int jetsansdigitalitalic = 2131296264;

public static int jetsansdigitalregular = 2131296265;
}
