/*
 * Holds ten mutable static int values, consecutive from 2131296256 at jetsansdigitalblack to
 * 2131296265 at jetsansdigitalregular, declared in name order; none is a compile-time constant.
 */
package app.designsystem;

public final class FontResources {
    public static int jetsansdigitalblack = 2131296256;

    public static int jetsansdigitalblackitalic = 2131296257;

    public static int jetsansdigitalbold = 2131296258;

    public static int jetsansdigitalbolditalic = 2131296259;

    public static int jetsansdigitalextrablack = 2131296260;

    public static int jetsansdigitalextrablackitalic = 2131296261;

    public static int jetsansdigitalextrabold = 2131296262;

    public static int jetsansdigitalextrabolditalic = 2131296263;

    public static int jetsansdigitalitalic = 2131296264;

    public static int jetsansdigitalregular = 2131296265;
}
