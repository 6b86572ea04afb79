/*
 * Holds the whole working state of a bitsliced circuit as one set of package-private int fields.
 * One CipherState object is passed to each circuit step. Because the steps overwrite wires in
 * place, each step sees the values that earlier steps left behind.
 */
package unnamed;

/**
 * The wires that the bitsliced circuit steps (BitslicedRound, BitslicedRound2, BitsliceSboxTransform,
 * StateTransform) read and overwrite in place; each bit position of a wire is one lane.
 */
final class CipherState {
    /**
     * Every wire is a Java int, so it holds 32 lanes at once, one per bit. A new CipherState
     * starts with every wire at zero, because Java zeroes int fields.
     */
    int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a, b, c, d, e;
    int f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z, aA, aB, aC, aD, aE, aF, aG;
    int aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa, ab, ac, ad;
    int ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au, av, aw, ax, ay, az, bA;
    int bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX;
    int bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq, br, bs, bt, bu;
    int bv, bw, bx, by, bz, cA, cB, cC, cD, cE, cF, cG, ca, cb, cc, cd, ce, cf, cg, ch, ci, cj, ck;
    int cl, cm, cn, co, cp, cq, cr, cs, ct, cu, cv, cw, cx, cy, cz, w0, w1, w2, w3, w4, w5, w6, w8;
    int w9, w10, w11, w12, w13, w14, w16, w17, w18, w20, w21, w22, w23, w24, w25, w26, w27, w28;
    int w29, w30, w31, w32, w33, w34, w35, w36, w37, w38, w39, w40, w41, w42, w43, w44, w45, w46;
    int w47, w49, w50, w51, w52, w53, w54, w55, w56, w58, w59, w60, w61, w62, w63, w64, w65, w66;
    int w67, w68, w69, w70, w71, w72, w73, w74, w75, w76, w77, w78, w79, w80, w81, w82, w83, w84;
    int w85, w86, w87, w88, w89, w90, w91, w92, w93, w94, w95, w96, w97, w98, w99, w100, w101, w102;
    int w103, w104, w105, w106, w107, w108, w109, w110, w111, w112, w113, w114, w115, w116, w117;
    int w118, w119, w120, w121, w122, w123, w124, w125, w126, w127, w128, w129, w130, w131, w132;
    int w133, w134, w135, w136, w137, w138, w139, w140, w141, w142, w143, w144, w145, w146, w147;
    int w148, w149, w150, w151, w152, w153, w154, w155, w156, w157, w158, w159, w160, w161, w162;
    /**
     * From here the names switch from the w series to the wire series. Each name is its own field;
     * a w field and a wire field with the same number share no storage.
     */
    int w163, w164, wire0, wire1, wire2, wire3, wire4, wire6, wire7, wire8, wire9, wire10, wire11;
    int wire12, wire13, wire14, wire15, wire16, wire17, wire18, wire19, wire20, wire21, wire22;
    int wire23, wire24, wire25, wire26, wire27, wire28, wire29, wire30, wire31, wire32, wire33;
    int wire34, wire35, wire36, wire37, wire38, wire39, wire40, wire41, wire42, wire43, wire44;
    int wire45, wire46, wire47, wire48, wire49, wire50, wire51, wire52, wire54, wire55, wire56;
    int wire57, wire58, wire59, wire60, wire61, wire62, wire63, wire64, wire65, wire66, wire67;
    int wire68, wire69, wire70, wire71, wire72, wire73, wire74, wire75, wire76, wire77, wire78;
    int wire79, wire80, wire81, wire83, wire84, wire85, wire86, wire87, wire88, wire89, wire90;
    int wire91, wire92, wire93, wire94, wire95, wire96, wire97, wire98, wire99, wire100, wire101;
    int wire102, wire103, wire104, wire105, wire106, wire107, wire108, wire109, wire110, wire111;
    int wire112, wire113, wire114, wire115, wire116, wire118, wire119, wire120, wire121, wire122;
    int wire123, wire124, wire125, wire126, wire127, wire128, wire129, wire130, wire131, wire132;
    int wire133, wire134, wire135, wire136, wire137, wire138, wire139, wire140, wire141, wire142;
    int wire143, wire144, wire145, wire146, wire147, wire148, wire149, wire150, wire151, wire152;
    int wire153, wire154, wire155, wire156, wire157, wire158, wire159, wire161, wire162, wire163;
    int wire164, wire165, wire166, wire168, wire169, wire170, wire171, wire172, wire173, wire175;
    int wire176, wire177, wire179, wire180, wire181, wire182, wire183, wire184, wire185, wire186;
    int wire187, wire188, wire189, wire190, wire191, wire192, wire193, wire194;
}
