package app.di;

/**
 * Has no members; it only combines the listed interfaces.
 */
public abstract class ServiceComponent
    implements t91.e_2, x91.c_2.d_2, aa1.a_2 {
}
