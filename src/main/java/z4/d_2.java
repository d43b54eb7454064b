/*
 * Runs block through a new c_2 bound to completion, calling h_2.c on completion when the result
 * matches g4.b_2.c().
 */
package z4;

import h4.h_2;

import n4.p_2;

public abstract class d_2 {
    public static final Object a(p_2 block, f4.d_2 completion) {
        c_2 task = new c_2(completion.getContext(), completion);
        Object result = b5.b_2.b(task, task, block);
        if (result == g4.b_2.c()) {
            h_2.c(completion);
        }
        return result;
    }
}
