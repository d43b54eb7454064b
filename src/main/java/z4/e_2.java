/*
 * Defines three shared h0_2 constants labelled NULL, UNINITIALIZED and DONE.
 */
package z4;

import a5.h0_2;

public abstract class e_2 {
    public static final h0_2 a = new h0_2("NULL");
    public static final h0_2 b = new h0_2("UNINITIALIZED");
    public static final h0_2 c = new h0_2("DONE");
}
