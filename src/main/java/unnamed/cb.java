/*
 * cb overrides a from ca. It builds a cq from twenty-three fields of the given br, passed in a
 * fixed order, applies two further br fields to it through static methods of bn, and returns the
 * Notification from cq's b().
 */
package unnamed;

import android.app.Notification;

class cb
extends ca {
    @Override
    public Notification a(br notificationBuilder) {
        cq notificationBuilderWithBuilderAccessor = new cq(notificationBuilder.a, notificationBuilder.B, notificationBuilder.b, notificationBuilder.c, notificationBuilder.h, notificationBuilder.f, notificationBuilder.i, notificationBuilder.d, notificationBuilder.e, notificationBuilder.g, notificationBuilder.o, notificationBuilder.p, notificationBuilder.q, notificationBuilder.k, notificationBuilder.l, notificationBuilder.j, notificationBuilder.n, notificationBuilder.v, notificationBuilder.C, notificationBuilder.x, notificationBuilder.r, notificationBuilder.s, notificationBuilder.t);
        // Both bn calls run before b(), so u and m are applied to the cq before the Notification
        // is returned.
        bn.access$2500(notificationBuilderWithBuilderAccessor, notificationBuilder.u);
        bn.access$3000(notificationBuilderWithBuilderAccessor, notificationBuilder.m);
        return notificationBuilderWithBuilderAccessor.b();
    }
}
