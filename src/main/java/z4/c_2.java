/*
 * Overrides Q to pass its throwable straight to L and return that result.
 */
package z4;

import a5.d0_2;

import f4.g_2;

final class c_2 extends d0_2 {
    public c_2(g_2 parentContext, f4.d_2 uCont) {
        super(parentContext, uCont);
    }

    @Override
    public boolean Q(Throwable e) {
        return L(e);
    }
}
