/*
 * Builds a Notification: it passes twenty-one fields of the argument into a new co object, applies
 * two more through static bn calls, and returns co's b().
 */
package unnamed;

import android.app.Notification;

class ca extends bw {

    @Override
    public Notification a(br b) {
        co builder = new co(b.a, b.B, b.b, b.c, b.h, b.f, b.i, b.d, b.e, b.g, b.o,
                b.p, b.q, b.l, b.j, b.n, b.v, b.x, b.r, b.s, b.t);
        bn.access$2500(builder, b.u);
        bn.access$3000(builder, b.m);
        return builder.b();
    }

}
