/*
 * Runs one fixed sequence of bitwise AND, OR, XOR and NOT steps over the numbered wire fields of a
 * CipherState, reading and overwriting them in place so that each step sees the values left by the
 * steps before it. The single entry point ignores both block arrays and returns nothing. All input
 * arrives through wires set before the call, and all results stay in the same object afterwards.
 * Every operator is bitwise, so each bit position of the wires runs as its own independent copy of
 * the circuit. Many wires serve first as inputs, then as scratch, then as outputs, so the
 * statement order decides what each name holds at any point.
 */
package unnamed;

/**
 * One step of a bitsliced boolean circuit that updates the wires held in the
 * shared {@link CipherState}. The block arguments are not read or written here.
 */
final class BitslicedRound implements BlockTransform {

    /**
     * The reference is fixed at construction, but the wires inside it are rewritten on every call.
     * Any other holder of the same CipherState sees the new values as soon as processBlock
     * returns.
     */
    final CipherState state;

    /**
     * Stores the given object by reference and reads no wire. A null argument therefore fails only
     * later, when processBlock first dereferences the state.
     */
    BitslicedRound(CipherState state) {
        this.state = state;
    }

    /**
     * Runs the whole circuit once. Each call consumes the wire values present on entry and leaves
     * different ones, so two calls in a row apply the circuit twice rather than repeating the same
     * result. The arrays are never touched, so null or short arrays make no difference.
     */
    @Override
    public void processBlock(byte[] src_block, byte[] dest_block) {

        // The forms w = a ^ w, w = w & ~b and w = c ^ w build a gate chain inside one wire. Per
        // bit, with wire95=1, wire91=0, wire121=0 and wire28=1: the XOR gives 1, masking with the
        // complement of wire121 keeps 1, and the XOR with wire28 gives 0, which is then mixed into
        // wire66.
        state.wire91 = state.wire95 ^ state.wire91;
        state.wire91 = state.wire91 & (~ state.wire121);
        state.wire91 = state.wire28 ^ state.wire91;
        state.wire66 = state.wire91 ^ state.wire66;
        state.wire66 = state.wire123 & (~ state.wire66);
        state.wire66 = state.wire177 ^ state.wire66;
        // Every later read of wire46 sees this updated value, not the one present on entry. The
        // XOR into wire179 further down still reads it before wire46 is rebuilt as scratch.
        state.wire46 = state.wire66 ^ state.wire46;
        // The chain value in wire66 has been consumed by the XOR into wire46, so wire66 is free
        // for an and-not product. Per bit it is 1 only where the new wire46 is 1 and wire164 is 0.
        state.wire66 = state.wire46 & (~ state.wire164);
        // wire177, wire123 and wire91 were last read by the chain above, so they can now take new
        // products of wire38. Moving any of these assignments above that chain would feed the
        // chain the wrong inputs.
        state.wire177 = state.wire38 & state.wire66;
        state.wire123 = state.wire38 & (~ state.wire46);
        state.wire91 = state.wire38 & state.wire46;
        state.wire28 = state.wire46 & state.wire164;
        // This reads the wire28 just computed, so it equals wire164 with the bits it shares with
        // wire46 cleared. With wire164=1 and wire46=1, wire28 is 1 and wire95 is 0. With wire164=1
        // and wire46=0, wire28 is 0 and wire95 is 1.
        state.wire95 = state.wire164 & (~ state.wire28);
        state.wire131 = state.wire28 ^ state.wire131;
        state.wire91 = state.wire28 ^ state.wire91;
        // wire33 has to read wire91 before the OR below widens it. After the OR, wire91 is 1 in
        // every lane where wire76 is 1, and it keeps that value untouched until it is combined
        // with the rebuilt wire46 much later.
        state.wire33 = state.wire76 & state.wire91;
        state.wire91 = state.wire91 | state.wire76;
        state.wire185 = state.wire38 & state.wire28;
        state.wire185 = state.wire46 ^ state.wire185;
        // OR-ing with wire76 forces the bit to 1 wherever wire76 is 1, so in those lanes the
        // earlier terms of wire185 have no effect.
        state.wire185 = state.wire185 | state.wire76;
        state.wire173 = state.wire28 ^ state.wire173;
        state.wire74 = state.wire76 & state.wire173;
        state.wire74 = state.wire131 ^ state.wire74;
        state.wire85 = state.wire173 | state.wire76;
        state.wire85 = state.wire131 ^ state.wire85;
        state.wire58 = state.wire46 ^ state.wire58;
        state.wire58 = state.wire76 & state.wire58;
        state.wire58 = state.wire173 ^ state.wire58;
        // Masking with the complement of wire30 zeroes wire58 in every lane where wire30 is set.
        // The same gate recurs for wire131, wire74 and others below, and it always uses the entry
        // value of wire30 until wire30 is itself updated by XOR much later.
        state.wire58 = state.wire58 & (~ state.wire30);
        state.wire173 = state.wire46 | state.wire164;
        state.wire131 = state.wire38 & (~ state.wire173);
        state.wire131 = state.wire164 ^ state.wire131;
        state.wire131 = state.wire76 & state.wire131;
        state.wire187 = state.wire38 & state.wire173;
        state.wire187 = state.wire95 ^ state.wire187;
        state.wire94 = state.wire76 | state.wire187;
        state.wire94 = state.wire119 ^ state.wire94;
        state.wire131 = state.wire187 ^ state.wire131;
        state.wire131 = state.wire131 & (~ state.wire30);
        // This recomputes the same product as the earlier wire187 assignment, because that value
        // was consumed by wire94 and wire131 in between. wire173 must still hold the OR of wire46
        // and wire164 here, which is why its and-not update comes only afterwards.
        state.wire187 = state.wire38 & state.wire173;
        // Since wire173 held wire46 | wire164, clearing wire164 leaves wire46 & ~wire164. For
        // example, wire46=1 and wire164=1 gives 0, while wire46=1 and wire164=0 gives 1.
        state.wire173 = state.wire173 & (~ state.wire164);
        state.wire187 = state.wire173 ^ state.wire187;
        state.wire187 = state.wire76 | state.wire187;
        state.wire119 = state.wire38 & (~ state.wire173);
        state.wire119 = state.wire66 ^ state.wire119;
        state.wire119 = state.wire119 & (~ state.wire76);
        state.wire99 = state.wire164 & (~ state.wire46);
        state.wire6 = state.wire99 ^ state.wire6;
        state.wire73 = state.wire6 & (~ state.wire76);
        state.wire73 = state.wire123 ^ state.wire73;
        state.wire73 = state.wire30 | state.wire73;
        state.wire73 = state.wire94 ^ state.wire73;
        state.wire94 = state.wire6 & (~ state.wire76);
        state.wire94 = state.wire46 ^ state.wire94;
        state.wire94 = state.wire30 | state.wire94;
        state.wire123 = state.wire38 & state.wire99;
        state.wire123 = state.wire173 ^ state.wire123;
        state.wire119 = state.wire123 ^ state.wire119;
        state.wire119 = state.wire30 | state.wire119;
        // wire173 takes a third meaning here, the XOR of wire46 and wire164. Later chains that
        // read wire173 before its next write see this difference, not the earlier OR or and-not
        // forms.
        state.wire173 = state.wire46 ^ state.wire164;
        state.wire177 = state.wire173 ^ state.wire177;
        state.wire185 = state.wire177 ^ state.wire185;
        state.wire58 = state.wire185 ^ state.wire58;
        state.wire185 = state.wire38 & (~ state.wire173);
        state.wire185 = state.wire95 ^ state.wire185;
        state.wire187 = state.wire185 ^ state.wire187;
        state.wire119 = state.wire187 ^ state.wire119;
        state.wire187 = state.wire38 & (~ state.wire173);
        state.wire187 = state.wire66 ^ state.wire187;
        state.wire187 = state.wire76 & state.wire187;
        state.wire187 = state.wire6 ^ state.wire187;
        state.wire187 = state.wire187 & (~ state.wire30);
        state.wire187 = state.wire74 ^ state.wire187;
        // The accumulated chain is inverted and gated by wire54 in one step. A lane where wire54
        // is 0 always gives 0, whatever the chain produced.
        state.wire187 = state.wire54 & (~ state.wire187);
        state.wire74 = state.wire38 & state.wire173;
        state.wire74 = state.wire66 ^ state.wire74;
        state.wire74 = state.wire74 & (~ state.wire76);
        state.wire74 = state.wire28 ^ state.wire74;
        state.wire74 = state.wire74 & (~ state.wire30);
        state.wire74 = state.wire85 ^ state.wire74;
        state.wire74 = state.wire74 & state.wire54;
        state.wire74 = state.wire119 ^ state.wire74;
        // wire129 is XOR-updated with the first finished chain. It then acts as a selector: in (x
        // & wire129) ^ y the result is y in lanes where wire129 is 0 and x ^ y where it is 1.
        state.wire129 = state.wire74 ^ state.wire129;
        // For example, with wire143=1, wire129=0 and wire52=1, the AND gives 0 and the XOR gives
        // 1, so the lane copies wire52.
        state.wire143 = state.wire143 & state.wire129;
        state.wire143 = state.wire52 ^ state.wire143;
        // wire52 is reused only after its old value was read by the XOR into wire143. Swapping the
        // two steps would mix the new product into wire143 instead.
        state.wire52 = state.wire129 & state.wire126;
        state.wire52 = state.wire90 ^ state.wire52;
        state.wire49 = state.wire129 & state.wire49;
        state.wire49 = state.wire8 ^ state.wire49;
        state.wire49 = state.wire161 & state.wire49;
        state.wire60 = state.wire129 | state.wire60;
        state.wire60 = state.wire126 ^ state.wire60;
        state.wire49 = state.wire60 ^ state.wire49;
        // wire38 still holds its entry value here, since it is first overwritten much later, so
        // this XOR mixes an input wire directly into wire49.
        state.wire49 = state.wire49 ^ state.wire38;
        // These build the truth-table terms of the pair wire49 and wire64. With wire49=1 and
        // wire64=0 they give wire60=0, wire8=1, wire74=1, wire119=1 and wire85=0. wire126 reads
        // the fresh wire60, so it equals wire64 & ~wire49, which is 0 here.
        state.wire60 = state.wire49 & state.wire64;
        state.wire126 = state.wire64 & (~ state.wire60);
        state.wire8 = state.wire49 & (~ state.wire64);
        state.wire90 = state.wire14 & state.wire49;
        state.wire74 = state.wire49 ^ state.wire64;
        state.wire119 = state.wire64 | state.wire49;
        state.wire85 = state.wire64 & (~ state.wire49);
        state.wire128 = state.wire129 & (~ state.wire128);
        state.wire128 = state.wire3 ^ state.wire128;
        state.wire128 = state.wire161 & (~ state.wire128);
        state.wire128 = state.wire143 ^ state.wire128;
        state.wire24 = state.wire128 ^ state.wire24;
        // (wire24 | wire86) ^ wire86 reduces to wire24 & ~wire86. With wire24=1 and wire86=1 it
        // gives 0, and with wire24=1 and wire86=0 it gives 1. The mask by wire44 is applied
        // afterwards.
        state.wire128 = state.wire24 | state.wire86;
        state.wire128 = state.wire86 ^ state.wire128;
        state.wire128 = state.wire128 & (~ state.wire44);
        // This is a full complement: every bit flips, so a lane where wire24 is 0 gives 1 here.
        state.wire143 = ~ state.wire24;
        state.wire3 = state.wire86 & (~ state.wire24);
        state.wire3 = state.wire44 | state.wire3;
        state.wire66 = state.wire86 ^ state.wire24;
        state.wire6 = state.wire66 & state.wire44;
        state.wire185 = state.wire24 | state.wire86;
        // This repeats the selector shape used for wire143, except that the gate by wire161 is
        // inverted. Lanes where wire161 is 0 let the AND-mixed value through, and the result then
        // folds into wire93.
        state.wire150 = state.wire150 & state.wire129;
        state.wire150 = state.wire168 ^ state.wire150;
        state.wire150 = state.wire161 & (~ state.wire150);
        state.wire65 = state.wire129 & (~ state.wire65);
        state.wire65 = state.wire17 ^ state.wire65;
        state.wire150 = state.wire65 ^ state.wire150;
        state.wire93 = state.wire150 ^ state.wire93;
        state.wire150 = state.wire93 & (~ state.wire122);
        state.wire65 = state.wire93 & (~ state.wire122);
        state.wire146 = state.wire146 & state.wire129;
        state.wire146 = state.wire165 ^ state.wire146;
        state.wire146 = state.wire161 & (~ state.wire146);
        state.wire146 = state.wire52 ^ state.wire146;
        // After the XOR update, wire42 serves as a mask for many and-not terms below. wire52 keeps
        // its full complement.
        state.wire42 = state.wire146 ^ state.wire42;
        state.wire146 = state.wire124 & (~ state.wire42);
        state.wire52 = ~ state.wire42;

        // wire173 still holds wire46 ^ wire164 at this point, so this chain works from that
        // difference. Its result passes through wire131 and wire187 and is XOR-folded into
        // wire121.
        state.wire165 = state.wire38 & (~ state.wire173);
        state.wire165 = state.wire164 ^ state.wire165;
        state.wire165 = state.wire165 | state.wire76;
        state.wire165 = state.wire123 ^ state.wire165;
        state.wire131 = state.wire165 ^ state.wire131;
        state.wire187 = state.wire131 ^ state.wire187;
        state.wire121 = state.wire187 ^ state.wire121;
        // From here, the updated wire121 drives many chains in two forms: (x & ~wire121) ^ y,
        // which copies y where wire121 is set, and (wire121 | x) ^ y, which gives ~y there.
        state.wire183 = state.wire183 & (~ state.wire121);

        state.wire183 = state.wire179 ^ state.wire183;
        // The entry value of wire179 was consumed by the XOR into wire183 just above, so wire179
        // can now be rebuilt from wire121 and wire88.
        state.wire179 = state.wire121 | state.wire88;
        state.wire179 = state.wire125 ^ state.wire179;
        state.wire179 = state.wire97 & (~ state.wire179);
        state.wire179 = state.wire0 ^ state.wire179;
        state.wire179 = state.wire179 | state.wire83;
        state.wire96 = state.wire96 & (~ state.wire121);
        state.wire96 = state.wire138 ^ state.wire96;
        state.wire96 = state.wire97 & (~ state.wire96);
        state.wire142 = state.wire121 & (~ state.wire142);
        state.wire142 = state.wire163 ^ state.wire142;
        state.wire138 = state.wire88 & (~ state.wire121);
        state.wire138 = state.wire163 ^ state.wire138;
        state.wire92 = state.wire121 | state.wire92;
        state.wire92 = state.wire180 ^ state.wire92;
        state.wire92 = state.wire97 & (~ state.wire92);
        state.wire92 = state.wire142 ^ state.wire92;
        state.wire48 = state.wire121 | state.wire48;
        state.wire48 = state.wire43 ^ state.wire48;
        state.wire48 = state.wire48 & state.wire97;
        state.wire48 = state.wire138 ^ state.wire48;
        state.wire48 = state.wire48 | state.wire83;
        state.wire48 = state.wire92 ^ state.wire48;
        // wire132 is XOR-updated and then combined with the wire49 and wire64 terms built earlier,
        // in the form wire60, wire119, wire85 and wire8. Those terms must still hold their values
        // from that group when they are read here.
        state.wire132 = state.wire48 ^ state.wire132;
        state.wire48 = state.wire132 & (~ state.wire49);
        state.wire48 = state.wire85 ^ state.wire48;
        state.wire48 = state.wire14 & state.wire48;
        // (wire132 & ~wire49) ^ wire49 reduces to wire132 | wire49. The values 1,1 give 0^1=1, the
        // values 1,0 give 1^0=1, and 0,0 gives 0.
        state.wire92 = state.wire132 & (~ state.wire49);
        state.wire92 = state.wire49 ^ state.wire92;
        state.wire48 = state.wire92 ^ state.wire48;
        state.wire138 = state.wire132 & state.wire60;
        state.wire138 = state.wire74 ^ state.wire138;
        state.wire90 = state.wire138 ^ state.wire90;
        state.wire43 = state.wire132 & (~ state.wire60);
        state.wire142 = state.wire43 & (~ state.wire14);
        state.wire142 = state.wire138 ^ state.wire142;
        state.wire43 = state.wire14 | state.wire43;
        state.wire43 = state.wire92 ^ state.wire43;
        state.wire92 = state.wire132 & (~ state.wire119);
        // This has the same shape as before, so wire92 becomes wire132 | wire119 before the OR
        // with wire14.
        state.wire92 = state.wire119 ^ state.wire92;
        state.wire92 = state.wire92 | state.wire14;
        state.wire138 = state.wire132 & state.wire119;
        state.wire138 = state.wire8 ^ state.wire138;
        state.wire180 = state.wire132 & state.wire49;
        state.wire180 = state.wire74 ^ state.wire180;
        // This again reduces to an OR, here wire132 | wire64. It is then used as the base for
        // wire163.
        state.wire74 = state.wire132 & (~ state.wire64);
        state.wire74 = state.wire64 ^ state.wire74;
        state.wire163 = state.wire132 & (~ state.wire64);
        state.wire163 = state.wire163 & (~ state.wire14);
        state.wire163 = state.wire74 ^ state.wire163;
        state.wire74 = state.wire132 & state.wire60;
        // wire0 is used as scratch here. Its entry value was already consumed by the XOR into
        // wire179 above.
        state.wire0 = state.wire132 & state.wire85;

        state.wire0 = state.wire64 ^ state.wire0;
        state.wire125 = state.wire132 & (~ state.wire60);
        state.wire125 = state.wire85 ^ state.wire125;
        state.wire187 = state.wire132 & state.wire8;
        state.wire131 = state.wire132 & state.wire64;
        state.wire131 = state.wire8 ^ state.wire131;
        state.wire131 = state.wire131 & (~ state.wire14);
        state.wire131 = state.wire180 ^ state.wire131;
        // These two XORs give the three-way parity of wire49, wire132 and wire14. A lane is 1 when
        // an odd number of them are 1.
        state.wire180 = state.wire49 ^ state.wire132;
        state.wire180 = state.wire180 ^ state.wire14;
        state.wire126 = state.wire126 ^ state.wire132;
        state.wire126 = state.wire14 & (~ state.wire126);
        state.wire126 = state.wire74 ^ state.wire126;
        state.wire119 = state.wire132 & (~ state.wire119);
        state.wire119 = state.wire14 | state.wire119;
        state.wire119 = state.wire0 ^ state.wire119;
        // wire60 is rewritten from itself only after its last reads as a selector in the group
        // above, where it fed wire138, wire43, wire74 and wire125. The new value is read again
        // when wire22 selects it much later.
        state.wire60 = state.wire132 & state.wire60;
        state.wire60 = state.wire64 ^ state.wire60;
        state.wire60 = state.wire14 & state.wire60;
        state.wire60 = state.wire74 ^ state.wire60;
        state.wire88 = state.wire88 ^ state.wire121;
        state.wire96 = state.wire88 ^ state.wire96;
        state.wire88 = state.wire121 | state.wire181;
        state.wire88 = state.wire18 ^ state.wire88;
        state.wire141 = state.wire88 ^ state.wire141;
        state.wire141 = state.wire141 & (~ state.wire83);
        state.wire88 = state.wire182 & (~ state.wire121);
        state.wire88 = state.wire184 ^ state.wire88;
        // wire164 holds its entry value up to this point. After this XOR update, every later gate
        // by wire164 uses the new value, and wire88 keeps its complement.
        state.wire164 = state.wire88 ^ state.wire164;
        state.wire88 = ~ state.wire164;
        state.wire18 = state.wire87 & state.wire121;
        state.wire18 = state.wire57 ^ state.wire18;
        state.wire34 = state.wire18 ^ state.wire34;
        // These are the terms of the pair wire34 and wire124. With wire34=1 and wire124=0 they
        // give wire18=1, wire0=0, wire8=0, wire165=0, wire123=1, wire95=1 and wire177=1. wire165
        // reduces to wire124 & ~wire34, and wire177 reduces to wire34 & ~wire124.
        state.wire18 = state.wire34 & (~ state.wire124);
        state.wire0 = state.wire124 & (~ state.wire34);
        state.wire8 = state.wire34 & state.wire124;
        state.wire165 = state.wire124 & (~ state.wire8);
        state.wire123 = state.wire34 ^ state.wire124;
        state.wire17 = state.wire123 & state.wire42;
        state.wire168 = ~ state.wire34;
        state.wire95 = state.wire34 | state.wire124;
        state.wire177 = state.wire95 & (~ state.wire124);
        state.wire157 = state.wire121 | state.wire157;
        state.wire157 = state.wire114 ^ state.wire157;
        state.wire157 = state.wire157 & state.wire97;
        state.wire182 = state.wire121 & (~ state.wire182);
        state.wire182 = state.wire184 ^ state.wire182;

        // wire108 is updated by XOR, and its AND with wire122 and its and-not with wire93 are then
        // kept for the later chains built on wire140.
        state.wire108 = state.wire182 ^ state.wire108;
        state.wire182 = state.wire108 & state.wire122;
        state.wire184 = state.wire108 & (~ state.wire93);
        state.wire166 = state.wire121 | state.wire166;
        state.wire166 = state.wire162 ^ state.wire166;
        state.wire144 = state.wire166 ^ state.wire144;
        state.wire141 = state.wire144 ^ state.wire141;
        state.wire20 = state.wire141 ^ state.wire20;
        state.wire19 = state.wire19 & state.wire121;
        state.wire19 = state.wire181 ^ state.wire19;
        state.wire19 = state.wire97 & (~ state.wire19);
        state.wire19 = state.wire183 ^ state.wire19;
        state.wire19 = state.wire19 & (~ state.wire83);
        state.wire19 = state.wire96 ^ state.wire19;
        // wire135 is XOR-updated, and its AND with wire24 is stored in wire19 right away, before
        // wire19 is reused below.
        state.wire135 = state.wire19 ^ state.wire135;
        state.wire19 = state.wire135 & state.wire24;
        state.wire162 = state.wire162 & (~ state.wire121);
        state.wire162 = state.wire70 ^ state.wire162;
        state.wire157 = state.wire162 ^ state.wire157;
        state.wire179 = state.wire157 ^ state.wire179;
        // The wire46 read here is still the value from the XOR update at the start, since wire46
        // has not been written since. This is its last read before it is rebuilt as scratch.
        state.wire179 = state.wire179 ^ state.wire46;
        state.wire157 = state.wire179 | state.wire44;
        state.wire162 = state.wire179 & state.wire44;
        state.wire70 = ~ state.wire179;
        state.wire87 = state.wire121 | state.wire87;
        state.wire87 = state.wire57 ^ state.wire87;
        state.wire149 = state.wire87 ^ state.wire149;
        state.wire87 = ~ state.wire149;
        // Both inputs still hold earlier values here: wire38 its entry value and wire173 the XOR
        // of wire46 and wire164. The rebuild of wire46 must come after this read.
        state.wire173 = state.wire38 & state.wire173;
        state.wire173 = state.wire99 ^ state.wire173;
        state.wire173 = state.wire76 & state.wire173;
        state.wire46 = state.wire38 & (~ state.wire46);
        state.wire46 = state.wire28 ^ state.wire46;
        state.wire173 = state.wire46 ^ state.wire173;
        state.wire173 = state.wire30 | state.wire173;
        state.wire33 = state.wire46 ^ state.wire33;
        state.wire173 = state.wire33 ^ state.wire173;
        state.wire173 = state.wire54 & (~ state.wire173);
        state.wire173 = state.wire58 ^ state.wire173;
        // wire9 is XOR-updated. The steps that follow build its terms with wire89, wire115 and
        // wire112, and several wires are reused several times within this group.
        state.wire9 = state.wire173 ^ state.wire9;
        state.wire173 = state.wire9 | state.wire89;
        state.wire58 = state.wire115 | state.wire173;
        state.wire58 = state.wire9 ^ state.wire58;
        state.wire33 = state.wire173 & state.wire112;
        // wire33 must read wire173 before this step overwrites it with the and-not by wire112.
        state.wire173 = state.wire112 & (~ state.wire173);
        state.wire173 = state.wire58 ^ state.wire173;
        state.wire58 = state.wire89 & (~ state.wire9);
        state.wire28 = state.wire89 & (~ state.wire58);
        state.wire133 = state.wire58 ^ state.wire133;
        state.wire133 = state.wire133 & (~ state.wire112);
        state.wire133 = state.wire158 ^ state.wire133;
        state.wire118 = state.wire58 ^ state.wire118;
        // Every earlier read of wire38 saw its entry value. From here wire38 is scratch equal to
        // wire9 & ~wire89, and wire76 is overwritten for the first time on the next step.
        state.wire38 = state.wire9 & (~ state.wire89);
        state.wire76 = state.wire112 & (~ state.wire38);
        state.wire76 = state.wire118 ^ state.wire76;
        state.wire35 = state.wire76 ^ state.wire35;
        state.wire153 = state.wire38 ^ state.wire153;
        state.wire153 = state.wire112 & (~ state.wire153);
        state.wire153 = state.wire28 ^ state.wire153;
        state.wire153 = state.wire134 & (~ state.wire153);
        // Because wire38 is wire9 & ~wire89, this OR equals wire9 | wire89. With wire9=1 and
        // wire89=0 it gives 1, with wire9=0 and wire89=1 it gives 1, and only 0,0 gives 0.
        state.wire28 = state.wire89 | state.wire38;
        state.wire76 = state.wire9 ^ state.wire89;
        state.wire118 = state.wire76 & (~ state.wire115);
        state.wire118 = state.wire76 ^ state.wire118;
        state.wire118 = state.wire118 & state.wire112;
        state.wire118 = state.wire158 ^ state.wire118;
        state.wire118 = state.wire134 & (~ state.wire118);
        state.wire118 = state.wire173 ^ state.wire118;
        state.wire118 = state.wire63 | state.wire118;
        state.wire109 = state.wire76 ^ state.wire109;
        state.wire173 = state.wire109 & (~ state.wire112);
        state.wire173 = state.wire109 ^ state.wire173;
        state.wire158 = state.wire109 & state.wire112;
        state.wire109 = state.wire112 & (~ state.wire109);
        state.wire109 = state.wire58 ^ state.wire109;
        state.wire58 = state.wire115 | state.wire76;
        state.wire58 = state.wire38 ^ state.wire58;
        state.wire58 = state.wire112 & (~ state.wire58);
        state.wire38 = state.wire76 ^ state.wire115;
        state.wire33 = state.wire38 ^ state.wire33;
        state.wire153 = state.wire33 ^ state.wire153;
        state.wire118 = state.wire153 ^ state.wire118;
        // wire26 is XOR-updated and then paired with the wire34 and wire124 terms built earlier.
        // Each product below reads those terms before any of them is reused.
        state.wire26 = state.wire118 ^ state.wire26;
        state.wire118 = state.wire135 & (~ state.wire26);
        state.wire33 = state.wire26 & state.wire95;
        state.wire38 = state.wire26 & state.wire18;

        state.wire38 = state.wire177 ^ state.wire38;
        state.wire99 = state.wire26 & state.wire34;
        state.wire99 = state.wire123 ^ state.wire99;
        state.wire99 = state.wire99 & state.wire42;
        state.wire57 = state.wire26 ^ state.wire135;
        state.wire96 = state.wire26 & state.wire124;
        state.wire96 = state.wire34 ^ state.wire96;
        state.wire183 = state.wire96 & (~ state.wire42);
        state.wire181 = state.wire26 & (~ state.wire34);
        state.wire181 = state.wire18 ^ state.wire181;
        state.wire181 = state.wire181 & (~ state.wire42);
        state.wire177 = state.wire26 & (~ state.wire177);
        state.wire177 = state.wire0 ^ state.wire177;
        state.wire177 = state.wire177 & (~ state.wire42);
        state.wire18 = state.wire26 & (~ state.wire8);
        state.wire18 = state.wire95 ^ state.wire18;
        state.wire141 = state.wire26 & state.wire124;
        state.wire183 = state.wire141 ^ state.wire183;
        state.wire141 = state.wire26 & (~ state.wire165);
        state.wire141 = state.wire123 ^ state.wire141;
        state.wire144 = state.wire42 | state.wire141;
        state.wire166 = state.wire26 & (~ state.wire34);
        state.wire166 = state.wire124 ^ state.wire166;
        state.wire114 = state.wire42 | state.wire166;
        state.wire166 = state.wire42 | state.wire166;
        state.wire0 = state.wire26 & state.wire0;
        state.wire0 = state.wire42 | state.wire0;
        // These are the terms of the pair wire26 and wire135. With wire26=1 and wire135=0:
        // wire175=0, wire71=0, wire127=1, and both wire101 and wire139 are 1. wire71 reduces to
        // wire135 & ~wire26.
        state.wire175 = state.wire26 & state.wire135;
        state.wire71 = state.wire135 & (~ state.wire175);
        state.wire104 = state.wire105 & state.wire175;
        state.wire127 = state.wire26 | state.wire135;
        state.wire101 = state.wire127 & (~ state.wire135);
        state.wire139 = state.wire26 & (~ state.wire135);
        state.wire147 = state.wire105 & state.wire139;
        state.wire154 = state.wire105 & state.wire139;
        state.wire156 = state.wire26 & (~ state.wire165);
        state.wire156 = state.wire95 ^ state.wire156;
        state.wire0 = state.wire156 ^ state.wire0;
        state.wire144 = state.wire156 ^ state.wire144;
        state.wire156 = state.wire26 & (~ state.wire95);
        state.wire156 = state.wire95 ^ state.wire156;
        state.wire156 = state.wire42 | state.wire156;
        state.wire156 = state.wire33 ^ state.wire156;
        state.wire33 = state.wire26 & (~ state.wire165);
        state.wire72 = state.wire42 | state.wire33;
        state.wire72 = state.wire141 ^ state.wire72;
        state.wire114 = state.wire33 ^ state.wire114;
        state.wire33 = state.wire26 & (~ state.wire123);
        state.wire141 = state.wire33 & (~ state.wire42);
        state.wire141 = state.wire18 ^ state.wire141;
        state.wire17 = state.wire33 ^ state.wire17;
        state.wire33 = state.wire26 & (~ state.wire124);
        state.wire33 = state.wire124 ^ state.wire33;
        state.wire33 = state.wire33 & (~ state.wire42);
        state.wire33 = state.wire96 ^ state.wire33;
        state.wire96 = state.wire26 & (~ state.wire34);
        state.wire96 = state.wire123 ^ state.wire96;
        state.wire166 = state.wire96 ^ state.wire166;
        // This is the last use of wire42 as a mask. It is rewritten from itself, so every masked
        // term above must be computed first. The new value is next read when wire4 selects it.
        state.wire42 = state.wire96 & (~ state.wire42);
        state.wire42 = state.wire38 ^ state.wire42;
        state.wire177 = state.wire96 ^ state.wire177;
        state.wire95 = state.wire26 & state.wire95;
        state.wire95 = state.wire8 ^ state.wire95;
        state.wire146 = state.wire95 ^ state.wire146;
        // wire95 is free again because its last product with wire26 was just folded into wire146.
        state.wire95 = state.wire9 & (~ state.wire115);
        state.wire8 = state.wire95 & state.wire112;
        state.wire8 = state.wire134 & state.wire8;

        state.wire8 = state.wire173 ^ state.wire8;
        state.wire8 = state.wire63 | state.wire8;
        state.wire173 = state.wire9 & state.wire89;
        state.wire36 = state.wire173 ^ state.wire36;
        state.wire36 = state.wire36 & state.wire112;
        state.wire173 = state.wire9 & (~ state.wire115);
        state.wire173 = state.wire76 ^ state.wire173;
        state.wire58 = state.wire173 ^ state.wire58;
        state.wire58 = state.wire134 & (~ state.wire58);
        state.wire58 = state.wire109 ^ state.wire58;
        state.wire58 = state.wire63 & state.wire58;
        state.wire58 = state.wire153 ^ state.wire58;
        // wire30 gated many chains earlier with its entry value. After this XOR update, its new
        // value pairs with wire44 to build the terms below.
        state.wire30 = state.wire58 ^ state.wire30;
        // With wire44=1 and wire30=1 these give wire58=0, wire153=1, wire109=0, wire76=0, wire96=1
        // and wire18=1. wire173 reduces to (wire30 | wire44) & ~wire179, and wire96 reduces to
        // wire30 & wire44.
        state.wire58 = state.wire44 ^ state.wire30;
        state.wire153 = state.wire44 & state.wire30;
        state.wire109 = state.wire44 & (~ state.wire30);
        state.wire173 = state.wire30 | state.wire109;
        state.wire173 = state.wire173 & (~ state.wire179);
        state.wire76 = state.wire30 & (~ state.wire44);
        state.wire96 = state.wire30 & (~ state.wire76);
        state.wire38 = state.wire96 & (~ state.wire179);
        state.wire123 = state.wire179 | state.wire96;
        state.wire18 = state.wire44 | state.wire30;
        state.wire111 = ~ state.wire30;
        state.wire69 = state.wire115 | state.wire9;
        state.wire69 = state.wire28 ^ state.wire69;
        state.wire28 = state.wire112 | state.wire69;
        state.wire28 = state.wire95 ^ state.wire28;
        state.wire28 = state.wire134 & state.wire28;
        state.wire28 = state.wire133 ^ state.wire28;
        state.wire8 = state.wire28 ^ state.wire8;
        // wire40 is XOR-updated and its complement is kept in wire8, which no later step here
        // reads.
        state.wire40 = state.wire8 ^ state.wire40;
        state.wire8 = ~ state.wire40;
        state.wire36 = state.wire69 ^ state.wire36;
        state.wire36 = state.wire134 & state.wire36;
        state.wire158 = state.wire69 ^ state.wire158;
        state.wire36 = state.wire158 ^ state.wire36;
        state.wire36 = state.wire36 & (~ state.wire63);
        state.wire36 = state.wire35 ^ state.wire36;
        // With wire12=1 and wire20=0 the pair terms are wire36=0, wire158=1, wire69=1, wire28=1,
        // wire133=0 and wire95=0. wire28 reduces to wire12 | wire20.
        state.wire12 = state.wire36 ^ state.wire12;
        state.wire36 = state.wire20 & (~ state.wire12);
        state.wire35 = state.wire36 & (~ state.wire122);
        state.wire158 = state.wire12 ^ state.wire20;
        state.wire69 = state.wire12 & (~ state.wire20);
        state.wire28 = state.wire69 | state.wire20;
        state.wire133 = ~ state.wire12;
        state.wire95 = state.wire20 & state.wire12;
        // wire91 has kept the OR value from the start of the method. Combining it now with the
        // rebuilt wire46 completes a chain that is XOR-folded into wire61.
        state.wire91 = state.wire46 ^ state.wire91;
        state.wire94 = state.wire91 ^ state.wire94;
        state.wire94 = state.wire54 & state.wire94;
        state.wire94 = state.wire73 ^ state.wire94;
        // The updated wire61 becomes the selector for the next group, mostly in the form (wire61 &
        // ~x) ^ y, which gives y wherever x is 1.
        state.wire61 = state.wire94 ^ state.wire61;
        state.wire94 = state.wire61 & (~ state.wire100);
        state.wire94 = state.wire136 ^ state.wire94;
        state.wire73 = state.wire61 & (~ state.wire39);
        state.wire73 = state.wire1 ^ state.wire73;
        state.wire73 = state.wire73 & (~ state.wire15);
        state.wire73 = state.wire81 ^ state.wire73;
        // (wire61 & ~wire39) ^ wire39 reduces to wire61 | wire39 before the OR with wire31.
        state.wire91 = state.wire61 & (~ state.wire39);
        state.wire91 = state.wire39 ^ state.wire91;
        state.wire91 = state.wire31 | state.wire91;
        state.wire46 = state.wire61 & state.wire136;
        state.wire46 = state.wire39 ^ state.wire46;
        state.wire98 = state.wire61 & state.wire171;
        state.wire98 = state.wire155 ^ state.wire98;
        state.wire113 = state.wire98 ^ state.wire113;
        state.wire98 = state.wire61 & (~ state.wire136);
        state.wire98 = state.wire1 ^ state.wire98;
        state.wire68 = state.wire61 & state.wire171;
        state.wire91 = state.wire68 ^ state.wire91;
        state.wire91 = state.wire23 & state.wire91;
        state.wire68 = state.wire61 & (~ state.wire186);
        state.wire68 = state.wire15 | state.wire68;
        state.wire68 = state.wire46 ^ state.wire68;
        state.wire46 = state.wire61 & (~ state.wire100);
        state.wire46 = state.wire155 ^ state.wire46;
        state.wire13 = state.wire61 & state.wire171;
        state.wire13 = state.wire100 ^ state.wire13;
        state.wire13 = state.wire31 | state.wire13;
        state.wire151 = state.wire61 & (~ state.wire151);
        state.wire151 = state.wire130 ^ state.wire151;
        // wire159 is XOR-updated and combined with wire86, wire24 and wire44. Each temporary such
        // as wire116 or wire137 is consumed before it is reassigned, so these steps cannot be
        // reordered freely.
        state.wire159 = state.wire151 ^ state.wire159;
        state.wire151 = state.wire159 & state.wire86;
        state.wire151 = state.wire151 & (~ state.wire24);
        state.wire151 = state.wire86 ^ state.wire151;
        state.wire6 = state.wire151 ^ state.wire6;
        state.wire130 = state.wire86 & (~ state.wire159);
        state.wire130 = state.wire130 & (~ state.wire24);
        state.wire130 = state.wire86 ^ state.wire130;
        state.wire137 = state.wire159 & (~ state.wire86);
        state.wire116 = state.wire137 & (~ state.wire24);
        state.wire116 = state.wire137 ^ state.wire116;
        state.wire128 = state.wire116 ^ state.wire128;
        state.wire116 = state.wire24 | state.wire137;
        state.wire116 = state.wire86 ^ state.wire116;
        state.wire137 = state.wire24 | state.wire137;
        state.wire79 = state.wire159 | state.wire86;
        state.wire79 = state.wire79 ^ state.wire24;
        state.wire79 = state.wire79 & state.wire44;
        state.wire106 = state.wire159 & (~ state.wire24);
        state.wire106 = state.wire86 ^ state.wire106;
        state.wire152 = state.wire44 | state.wire106;
        state.wire152 = state.wire151 ^ state.wire152;
        state.wire151 = state.wire106 & (~ state.wire44);
        state.wire151 = state.wire86 ^ state.wire151;
        state.wire79 = state.wire106 ^ state.wire79;
        state.wire106 = ~ state.wire159;
        state.wire80 = state.wire159 ^ state.wire86;
        state.wire185 = state.wire80 ^ state.wire185;
        state.wire59 = state.wire44 | state.wire185;
        state.wire59 = state.wire137 ^ state.wire59;
        state.wire185 = state.wire185 & (~ state.wire44);
        state.wire137 = state.wire24 | state.wire80;
        state.wire137 = state.wire159 ^ state.wire137;
        state.wire16 = state.wire44 | state.wire137;
        state.wire16 = state.wire86 ^ state.wire16;
        state.wire137 = state.wire44 | state.wire137;
        state.wire137 = state.wire116 ^ state.wire137;
        state.wire116 = state.wire24 | state.wire80;
        state.wire116 = state.wire86 ^ state.wire116;
        // (wire116 & ~wire44) ^ wire116 reduces to wire116 & wire44. With 1,0 it gives 1^1=0, and
        // with 1,1 it gives 0^1=1. This is also the first write to wire86 after all of its reads
        // as an input.
        state.wire86 = state.wire116 & (~ state.wire44);
        state.wire86 = state.wire116 ^ state.wire86;
        state.wire116 = state.wire80 ^ state.wire24;
        state.wire3 = state.wire116 ^ state.wire3;
        state.wire116 = state.wire80 & (~ state.wire24);
        state.wire116 = state.wire159 ^ state.wire116;
        state.wire185 = state.wire116 ^ state.wire185;
        state.wire80 = state.wire80 & state.wire44;
        state.wire80 = state.wire66 ^ state.wire80;
        // wire159 is rebuilt only after its last read as an input, in the step just above.
        state.wire159 = state.wire159 & (~ state.wire44);
        state.wire159 = state.wire130 ^ state.wire159;
        state.wire148 = state.wire61 & (~ state.wire148);
        state.wire148 = state.wire172 ^ state.wire148;
        // wire2 is XOR-updated and then paired with wire135, wire24, wire127, wire105, wire10 and
        // wire149 in a long group whose temporaries are reused many times.
        state.wire2 = state.wire148 ^ state.wire2;
        state.wire148 = state.wire105 & state.wire2;
        state.wire148 = state.wire57 ^ state.wire148;
        state.wire172 = state.wire135 & state.wire2;
        state.wire101 = state.wire2 | state.wire101;
        state.wire101 = state.wire118 ^ state.wire101;
        state.wire130 = state.wire2 & (~ state.wire24);
        state.wire66 = state.wire130 ^ state.wire135;
        state.wire116 = state.wire135 & state.wire130;
        state.wire116 = state.wire130 ^ state.wire116;
        state.wire116 = state.wire116 & state.wire149;
        state.wire130 = state.wire127 & (~ state.wire2);
        state.wire130 = state.wire139 ^ state.wire130;
        state.wire75 = state.wire2 | state.wire71;
        state.wire75 = state.wire10 & (~ state.wire75);
        state.wire175 = state.wire175 ^ state.wire2;
        state.wire104 = state.wire175 ^ state.wire104;
        state.wire104 = state.wire10 & (~ state.wire104);
        state.wire104 = state.wire148 ^ state.wire104;
        // (wire2 | wire127) ^ wire127 reduces to wire2 & ~wire127. With wire2=1 and wire127=1 it
        // gives 0, and with wire2=1 and wire127=0 it gives 1.
        state.wire148 = state.wire2 | state.wire127;
        state.wire148 = state.wire127 ^ state.wire148;
        state.wire147 = state.wire148 ^ state.wire147;
        state.wire147 = state.wire10 & state.wire147;
        state.wire175 = state.wire2 | state.wire24;
        state.wire169 = state.wire135 & (~ state.wire175);
        state.wire169 = state.wire175 ^ state.wire169;
        state.wire169 = state.wire149 | state.wire169;
        state.wire116 = state.wire175 ^ state.wire116;

        state.wire120 = state.wire135 & state.wire175;
        state.wire103 = state.wire149 | state.wire175;
        state.wire25 = state.wire135 & state.wire175;
        state.wire25 = state.wire24 ^ state.wire25;
        state.wire169 = state.wire25 ^ state.wire169;
        state.wire169 = state.wire169 & (~ state.wire40);
        state.wire175 = state.wire175 & (~ state.wire24);
        state.wire25 = state.wire118 & (~ state.wire2);
        state.wire25 = state.wire57 ^ state.wire25;
        state.wire145 = state.wire105 & (~ state.wire25);
        state.wire77 = state.wire105 & state.wire25;
        state.wire107 = ~ state.wire2;
        state.wire188 = state.wire2 | state.wire127;
        state.wire188 = state.wire71 ^ state.wire188;
        state.wire188 = state.wire105 & state.wire188;

        state.wire188 = state.wire101 ^ state.wire188;
        state.wire101 = state.wire2 | state.wire135;
        state.wire101 = state.wire127 ^ state.wire101;
        state.wire170 = state.wire105 & (~ state.wire101);
        state.wire62 = state.wire24 & (~ state.wire2);
        state.wire189 = state.wire135 & state.wire62;
        state.wire189 = state.wire189 & (~ state.wire149);
        state.wire190 = state.wire149 | state.wire62;
        state.wire190 = state.wire66 ^ state.wire190;
        state.wire66 = state.wire135 & state.wire62;
        state.wire62 = state.wire62 & state.wire149;
        state.wire191 = state.wire139 & (~ state.wire2);
        state.wire191 = state.wire10 & (~ state.wire191);
        // wire192 keeps the XOR of wire2 and wire24 for several chains below, since wire24 is
        // overwritten later in this group.
        state.wire192 = state.wire2 ^ state.wire24;
        state.wire193 = state.wire192 & (~ state.wire149);
        state.wire194 = state.wire135 & (~ state.wire192);
        state.wire194 = state.wire24 ^ state.wire194;
        state.wire62 = state.wire194 ^ state.wire62;
        state.wire62 = state.wire40 | state.wire62;
        state.wire62 = state.wire116 ^ state.wire62;
        state.wire66 = state.wire192 ^ state.wire66;
        state.wire193 = state.wire66 ^ state.wire193;
        state.wire193 = state.wire193 & (~ state.wire40);
        state.wire66 = state.wire127 & (~ state.wire2);
        state.wire66 = state.wire57 ^ state.wire66;
        state.wire66 = state.wire105 & state.wire66;
        state.wire66 = state.wire25 ^ state.wire66;
        state.wire75 = state.wire66 ^ state.wire75;
        state.wire75 = state.wire34 | state.wire75;
        state.wire57 = state.wire57 & (~ state.wire2);
        state.wire77 = state.wire57 ^ state.wire77;
        state.wire71 = state.wire2 | state.wire71;
        state.wire71 = state.wire135 ^ state.wire71;
        state.wire66 = state.wire71 | state.wire105;
        state.wire66 = state.wire25 ^ state.wire66;
        state.wire191 = state.wire66 ^ state.wire191;
        state.wire75 = state.wire191 ^ state.wire75;
        state.wire45 = state.wire75 ^ state.wire45;
        state.wire145 = state.wire71 ^ state.wire145;
        state.wire127 = state.wire127 & (~ state.wire2);
        state.wire127 = state.wire135 ^ state.wire127;
        state.wire170 = state.wire127 ^ state.wire170;
        state.wire127 = state.wire127 & (~ state.wire105);
        state.wire127 = state.wire101 ^ state.wire127;
        state.wire147 = state.wire127 ^ state.wire147;
        state.wire147 = state.wire34 | state.wire147;
        // wire127 is reused for wire2 & wire24 only after every read of its earlier OR form.
        state.wire127 = state.wire2 & state.wire24;
        state.wire101 = state.wire149 | state.wire127;
        state.wire101 = state.wire19 ^ state.wire101;
        state.wire101 = state.wire40 | state.wire101;
        state.wire120 = state.wire127 ^ state.wire120;
        state.wire19 = state.wire135 & state.wire127;
        state.wire71 = state.wire40 | state.wire19;
        state.wire101 = state.wire19 ^ state.wire101;
        state.wire19 = state.wire135 & (~ state.wire127);
        state.wire19 = state.wire2 ^ state.wire19;
        state.wire19 = state.wire19 & (~ state.wire149);
        state.wire19 = state.wire120 ^ state.wire19;
        state.wire120 = state.wire135 & (~ state.wire127);
        state.wire120 = state.wire149 | state.wire120;
        state.wire120 = state.wire192 ^ state.wire120;
        state.wire71 = state.wire120 ^ state.wire71;
        state.wire172 = state.wire127 ^ state.wire172;
        state.wire120 = state.wire135 & (~ state.wire127);
        state.wire120 = state.wire24 ^ state.wire120;
        state.wire189 = state.wire120 ^ state.wire189;
        state.wire189 = state.wire189 & (~ state.wire40);
        state.wire189 = state.wire190 ^ state.wire189;
        state.wire127 = state.wire24 & (~ state.wire127);
        state.wire127 = state.wire135 & (~ state.wire127);
        state.wire127 = state.wire175 ^ state.wire127;
        state.wire127 = state.wire149 & (~ state.wire127);
        state.wire175 = state.wire135 & state.wire2;
        state.wire175 = state.wire2 ^ state.wire175;
        state.wire175 = state.wire175 & (~ state.wire149);
        state.wire175 = state.wire172 ^ state.wire175;
        state.wire172 = state.wire135 & (~ state.wire2);
        state.wire172 = state.wire135 ^ state.wire172;
        // All reads of wire24 as an input end here. From now on wire24 is scratch carrying a chain
        // that is folded into wire147.
        state.wire24 = state.wire172 & (~ state.wire105);
        state.wire24 = state.wire148 ^ state.wire24;
        state.wire24 = state.wire10 & (~ state.wire24);
        state.wire24 = state.wire188 ^ state.wire24;
        state.wire147 = state.wire24 ^ state.wire147;
        state.wire147 = state.wire147 ^ state.wire39;
        state.wire172 = state.wire105 & state.wire172;
        state.wire172 = state.wire130 ^ state.wire172;
        state.wire172 = state.wire10 & state.wire172;
        state.wire172 = state.wire170 ^ state.wire172;
        state.wire172 = state.wire172 & (~ state.wire34);
        state.wire172 = state.wire104 ^ state.wire172;
        // XOR followed by a complement is an XNOR. With wire56=0 and wire172=1, the XOR gives 1
        // and the complement leaves 0.
        state.wire56 = state.wire172 ^ state.wire56;
        state.wire56 = ~ state.wire56;
        state.wire118 = state.wire118 & (~ state.wire2);
        state.wire118 = state.wire26 ^ state.wire118;
        state.wire154 = state.wire118 ^ state.wire154;
        state.wire154 = state.wire10 & (~ state.wire154);
        state.wire154 = state.wire145 ^ state.wire154;
        state.wire145 = state.wire135 & state.wire2;
        state.wire145 = state.wire192 ^ state.wire145;
        state.wire127 = state.wire145 ^ state.wire127;
        state.wire169 = state.wire127 ^ state.wire169;
        state.wire103 = state.wire145 ^ state.wire103;
        state.wire103 = state.wire103 & (~ state.wire40);
        state.wire103 = state.wire175 ^ state.wire103;
        state.wire149 = state.wire145 & (~ state.wire149);
        state.wire149 = state.wire194 ^ state.wire149;
        state.wire149 = state.wire40 | state.wire149;
        state.wire149 = state.wire19 ^ state.wire149;

        // This is the last read of wire2 as an input. It is rebuilt from itself, folded into
        // wire134, and then reused as scratch for the wire61 chain.
        state.wire2 = state.wire139 ^ state.wire2;
        state.wire2 = state.wire105 & (~ state.wire2);
        state.wire2 = state.wire57 ^ state.wire2;
        state.wire2 = state.wire10 & state.wire2;
        state.wire2 = state.wire77 ^ state.wire2;
        state.wire2 = state.wire34 | state.wire2;
        state.wire2 = state.wire154 ^ state.wire2;
        state.wire134 = state.wire2 ^ state.wire134;
        state.wire136 = state.wire61 & (~ state.wire136);
        state.wire81 = state.wire61 & (~ state.wire81);
        state.wire81 = state.wire7 ^ state.wire81;
        state.wire81 = state.wire31 | state.wire81;
        state.wire81 = state.wire98 ^ state.wire81;
        state.wire81 = state.wire23 & (~ state.wire81);
        state.wire98 = state.wire61 & (~ state.wire7);
        state.wire2 = state.wire98 & (~ state.wire15);
        state.wire2 = state.wire61 ^ state.wire2;
        state.wire13 = state.wire2 ^ state.wire13;
        state.wire13 = state.wire23 & (~ state.wire13);
        state.wire98 = state.wire15 | state.wire98;
        state.wire1 = state.wire61 & state.wire1;
        state.wire1 = state.wire39 ^ state.wire1;
        state.wire1 = state.wire1 & state.wire15;
        state.wire39 = state.wire61 & (~ state.wire155);
        state.wire39 = state.wire7 ^ state.wire39;
        state.wire39 = state.wire15 | state.wire39;
        state.wire39 = state.wire94 ^ state.wire39;
        state.wire39 = state.wire31 | state.wire39;
        state.wire39 = state.wire68 ^ state.wire39;
        state.wire81 = state.wire39 ^ state.wire81;
        // The updated wire50 gates wire17, wire114, wire141 and wire183 as an OR or and-not mask
        // before it is overwritten as scratch in the wire54 group.
        state.wire50 = state.wire81 ^ state.wire50;
        state.wire81 = ~ state.wire50;
        state.wire155 = state.wire155 ^ state.wire61;
        state.wire98 = state.wire155 ^ state.wire98;
        state.wire110 = state.wire61 & (~ state.wire110);
        state.wire110 = state.wire78 ^ state.wire110;
        // wire22 is XOR-updated and then selects among the terms prepared earlier from wire132,
        // using the form (wire22 & x) ^ y or its and-not variant.
        state.wire22 = state.wire110 ^ state.wire22;
        state.wire187 = state.wire22 & (~ state.wire187);
        state.wire187 = state.wire142 ^ state.wire187;
        state.wire90 = state.wire22 & (~ state.wire90);
        state.wire90 = state.wire92 ^ state.wire90;
        state.wire90 = state.wire30 & state.wire90;
        state.wire48 = state.wire22 & state.wire48;
        state.wire48 = state.wire126 ^ state.wire48;
        state.wire90 = state.wire48 ^ state.wire90;
        state.wire55 = state.wire90 ^ state.wire55;
        state.wire55 = ~ state.wire55;
        state.wire125 = state.wire22 & state.wire125;
        state.wire125 = state.wire119 ^ state.wire125;
        state.wire85 = state.wire22 & state.wire85;
        state.wire85 = state.wire43 ^ state.wire85;
        state.wire85 = state.wire30 & (~ state.wire85);
        state.wire85 = state.wire187 ^ state.wire85;
        state.wire29 = state.wire85 ^ state.wire29;
        state.wire163 = state.wire22 & (~ state.wire163);
        state.wire163 = state.wire180 ^ state.wire163;
        state.wire74 = state.wire22 & (~ state.wire74);
        state.wire74 = state.wire60 ^ state.wire74;
        state.wire74 = state.wire74 & state.wire30;
        state.wire74 = state.wire163 ^ state.wire74;
        state.wire112 = state.wire74 ^ state.wire112;
        state.wire138 = state.wire22 & state.wire138;
        state.wire138 = state.wire131 ^ state.wire138;
        state.wire138 = state.wire30 & (~ state.wire138);
        state.wire138 = state.wire125 ^ state.wire138;
        state.wire51 = state.wire138 ^ state.wire51;
        state.wire51 = ~ state.wire51;
        state.wire102 = state.wire61 & state.wire102;
        state.wire102 = state.wire27 ^ state.wire102;
        // wire4 is XOR-updated and selects among the terms built from wire26, wire34 and wire124,
        // including the rebuilt wire42.
        state.wire4 = state.wire102 ^ state.wire4;
        state.wire156 = state.wire4 & (~ state.wire156);
        state.wire156 = state.wire72 ^ state.wire156;
        state.wire17 = state.wire4 & state.wire17;
        state.wire17 = state.wire42 ^ state.wire17;
        state.wire17 = state.wire50 | state.wire17;
        state.wire114 = state.wire4 & (~ state.wire114);
        state.wire114 = state.wire146 ^ state.wire114;
        state.wire114 = state.wire114 & (~ state.wire50);
        state.wire144 = state.wire4 & (~ state.wire144);
        state.wire144 = state.wire177 ^ state.wire144;
        state.wire17 = state.wire144 ^ state.wire17;
        state.wire7 = state.wire17 ^ state.wire7;
        state.wire7 = ~ state.wire7;
        state.wire99 = state.wire4 & (~ state.wire99);
        state.wire99 = state.wire33 ^ state.wire99;
        state.wire141 = state.wire4 & state.wire141;
        state.wire141 = state.wire165 ^ state.wire141;
        state.wire141 = state.wire50 | state.wire141;
        state.wire141 = state.wire156 ^ state.wire141;
        state.wire161 = state.wire141 ^ state.wire161;
        state.wire161 = ~ state.wire161;
        state.wire181 = state.wire4 & (~ state.wire181);
        state.wire181 = state.wire0 ^ state.wire181;
        state.wire114 = state.wire181 ^ state.wire114;
        state.wire47 = state.wire114 ^ state.wire47;
        state.wire183 = state.wire4 & state.wire183;
        state.wire183 = state.wire166 ^ state.wire183;
        state.wire183 = state.wire50 | state.wire183;
        state.wire183 = state.wire99 ^ state.wire183;
        state.wire21 = state.wire183 ^ state.wire21;
        state.wire183 = state.wire61 & (~ state.wire100);
        state.wire183 = state.wire100 ^ state.wire183;
        state.wire176 = state.wire183 ^ state.wire176;
        state.wire176 = state.wire176 & (~ state.wire31);
        state.wire176 = state.wire73 ^ state.wire176;
        state.wire176 = state.wire23 & (~ state.wire176);
        state.wire1 = state.wire183 ^ state.wire1;
        state.wire1 = state.wire31 | state.wire1;
        state.wire1 = state.wire113 ^ state.wire1;
        state.wire176 = state.wire1 ^ state.wire176;
        // wire54 holds its entry value up to this point, where it gated earlier chains. After this
        // XOR update it pairs with wire44, wire30, wire76, wire109 and wire58.
        state.wire54 = state.wire176 ^ state.wire54;
        state.wire176 = state.wire44 ^ state.wire54;
        state.wire1 = state.wire54 | state.wire18;
        state.wire1 = state.wire58 ^ state.wire1;
        state.wire1 = state.wire179 | state.wire1;
        state.wire113 = state.wire54 | state.wire30;
        state.wire113 = state.wire58 ^ state.wire113;
        state.wire38 = state.wire113 ^ state.wire38;
        state.wire113 = state.wire76 & (~ state.wire54);
        state.wire173 = state.wire113 ^ state.wire173;
        state.wire173 = state.wire164 | state.wire173;
        state.wire73 = state.wire54 | state.wire76;
        state.wire73 = state.wire30 ^ state.wire73;
        state.wire100 = state.wire58 & (~ state.wire54);
        state.wire18 = state.wire54 | state.wire18;
        state.wire18 = state.wire44 ^ state.wire18;
        state.wire99 = state.wire179 | state.wire18;
        state.wire157 = state.wire18 ^ state.wire157;
        state.wire157 = state.wire164 | state.wire157;
        state.wire50 = state.wire153 & (~ state.wire54);
        state.wire50 = state.wire50 & (~ state.wire179);
        state.wire50 = state.wire164 | state.wire50;
        state.wire166 = state.wire54 | state.wire30;
        state.wire166 = state.wire96 ^ state.wire166;
        state.wire96 = state.wire76 & (~ state.wire54);
        state.wire96 = state.wire76 ^ state.wire96;
        state.wire96 = state.wire179 | state.wire96;
        state.wire114 = state.wire30 & (~ state.wire54);
        state.wire96 = state.wire114 ^ state.wire96;
        state.wire114 = state.wire54 | state.wire30;
        state.wire114 = state.wire30 ^ state.wire114;
        state.wire114 = state.wire114 & (~ state.wire179);
        state.wire114 = state.wire100 ^ state.wire114;
        state.wire100 = state.wire109 & (~ state.wire54);
        state.wire100 = state.wire109 ^ state.wire100;
        state.wire181 = state.wire179 | state.wire100;
        state.wire181 = state.wire176 ^ state.wire181;
        state.wire176 = state.wire44 & (~ state.wire54);
        state.wire176 = state.wire30 ^ state.wire176;
        state.wire1 = state.wire176 ^ state.wire1;
        state.wire50 = state.wire1 ^ state.wire50;
        state.wire176 = state.wire179 & state.wire176;
        state.wire176 = state.wire113 ^ state.wire176;
        state.wire157 = state.wire176 ^ state.wire157;
        state.wire157 = state.wire157 & (~ state.wire49);
        // wire44 is overwritten only after all of its reads in this group. Its complement of
        // wire54, set below, is the value that stays in the state.
        state.wire44 = state.wire54 | state.wire44;
        state.wire44 = state.wire76 ^ state.wire44;
        state.wire99 = state.wire44 ^ state.wire99;
        state.wire44 = state.wire54 | state.wire76;
        state.wire44 = state.wire44 & (~ state.wire179);
        state.wire44 = state.wire18 ^ state.wire44;
        state.wire44 = state.wire164 | state.wire44;
        state.wire44 = state.wire114 ^ state.wire44;
        state.wire157 = state.wire44 ^ state.wire157;
        // The XOR with wire61 and the following complement together give the XNOR of the chain and
        // wire61.
        state.wire157 = state.wire157 ^ state.wire61;
        state.wire157 = ~ state.wire157;
        state.wire44 = ~ state.wire54;
        state.wire114 = state.wire76 & (~ state.wire54);
        state.wire114 = state.wire153 ^ state.wire114;
        state.wire153 = state.wire179 | state.wire114;
        state.wire153 = state.wire100 ^ state.wire153;
        state.wire153 = state.wire153 & (~ state.wire164);
        state.wire153 = state.wire38 ^ state.wire153;
        state.wire114 = state.wire114 & (~ state.wire179);
        state.wire114 = state.wire166 ^ state.wire114;
        state.wire114 = state.wire114 & (~ state.wire164);
        state.wire114 = state.wire181 ^ state.wire114;
        state.wire181 = state.wire109 & (~ state.wire54);
        state.wire181 = state.wire58 ^ state.wire181;
        state.wire162 = state.wire181 ^ state.wire162;
        state.wire162 = state.wire164 | state.wire162;
        state.wire162 = state.wire96 ^ state.wire162;
        state.wire162 = state.wire49 | state.wire162;
        state.wire162 = state.wire153 ^ state.wire162;
        state.wire9 = state.wire162 ^ state.wire9;
        state.wire179 = state.wire181 & (~ state.wire179);
        state.wire179 = state.wire73 ^ state.wire179;
        state.wire173 = state.wire179 ^ state.wire173;
        state.wire173 = state.wire173 & (~ state.wire49);
        state.wire173 = state.wire114 ^ state.wire173;
        // wire121 is updated by XOR a second time. This value is what stays in the state, not the
        // one that drove the earlier selections.
        state.wire121 = state.wire173 ^ state.wire121;
        state.wire76 = state.wire54 | state.wire76;
        state.wire76 = state.wire109 ^ state.wire76;
        state.wire123 = state.wire76 ^ state.wire123;
        state.wire123 = state.wire123 & (~ state.wire164);
        state.wire123 = state.wire99 ^ state.wire123;
        state.wire123 = state.wire49 | state.wire123;
        state.wire123 = state.wire50 ^ state.wire123;
        state.wire129 = state.wire123 ^ state.wire129;
        state.wire129 = ~ state.wire129;

        state.wire183 = state.wire15 | state.wire183;
        state.wire183 = state.wire183 & (~ state.wire31);
        state.wire183 = state.wire98 ^ state.wire183;
        state.wire13 = state.wire183 ^ state.wire13;
        // wire32 is XOR-updated and selects among the wire159 and wire86 terms, gated by the
        // wire164 updated earlier.
        state.wire32 = state.wire13 ^ state.wire32;
        state.wire193 = state.wire32 | state.wire193;
        state.wire193 = state.wire149 ^ state.wire193;
        state.wire37 = state.wire193 ^ state.wire37;
        state.wire137 = state.wire32 & (~ state.wire137);
        state.wire137 = state.wire6 ^ state.wire137;
        state.wire137 = state.wire164 & (~ state.wire137);
        state.wire152 = state.wire32 & state.wire152;
        state.wire152 = state.wire79 ^ state.wire152;
        state.wire152 = state.wire152 & (~ state.wire164);
        state.wire159 = state.wire32 & state.wire159;
        state.wire159 = state.wire164 | state.wire159;
        state.wire103 = state.wire103 | state.wire32;
        state.wire103 = state.wire169 ^ state.wire103;
        state.wire89 = state.wire103 ^ state.wire89;
        state.wire86 = state.wire32 & (~ state.wire86);
        state.wire86 = state.wire3 ^ state.wire86;
        state.wire152 = state.wire86 ^ state.wire152;
        state.wire83 = state.wire152 ^ state.wire83;
        state.wire83 = ~ state.wire83;
        state.wire137 = state.wire86 ^ state.wire137;
        state.wire137 = state.wire137 ^ state.wire31;
        state.wire137 = ~ state.wire137;
        state.wire59 = state.wire32 & state.wire59;
        state.wire59 = state.wire185 ^ state.wire59;
        state.wire159 = state.wire59 ^ state.wire159;
        state.wire41 = state.wire159 ^ state.wire41;
        state.wire62 = state.wire62 & (~ state.wire32);
        state.wire62 = state.wire189 ^ state.wire62;
        state.wire67 = state.wire62 ^ state.wire67;
        state.wire16 = state.wire32 & (~ state.wire16);
        state.wire16 = state.wire128 ^ state.wire16;
        // This is the last use of wire164 as a gate. It is overwritten from itself and then
        // folded, through wire151, into wire84.
        state.wire164 = state.wire16 & (~ state.wire164);
        state.wire151 = state.wire32 & (~ state.wire151);
        state.wire151 = state.wire80 ^ state.wire151;
        state.wire164 = state.wire151 ^ state.wire164;
        state.wire84 = state.wire164 ^ state.wire84;
        state.wire101 = state.wire101 & (~ state.wire32);
        state.wire101 = state.wire71 ^ state.wire101;
        state.wire101 = state.wire101 ^ state.wire15;
        state.wire101 = ~ state.wire101;
        state.wire171 = state.wire61 & state.wire171;
        state.wire171 = state.wire186 ^ state.wire171;
        state.wire186 = state.wire171 & (~ state.wire15);
        state.wire186 = state.wire136 ^ state.wire186;
        state.wire31 = state.wire186 & (~ state.wire31);
        state.wire171 = state.wire15 | state.wire171;
        state.wire171 = state.wire46 ^ state.wire171;
        state.wire31 = state.wire171 ^ state.wire31;
        state.wire91 = state.wire31 ^ state.wire91;
        // wire140 is XOR-updated and combined with wire122, wire108, wire93, wire20 and wire12.
        state.wire140 = state.wire91 ^ state.wire140;
        state.wire91 = state.wire108 & (~ state.wire140);
        state.wire95 = state.wire95 & (~ state.wire140);
        state.wire95 = state.wire20 ^ state.wire95;
        state.wire95 = state.wire95 & state.wire122;
        state.wire31 = state.wire93 & state.wire140;
        state.wire171 = state.wire31 & (~ state.wire122);
        state.wire171 = state.wire108 & state.wire171;
        state.wire171 = state.wire132 & (~ state.wire171);
        state.wire46 = state.wire28 & (~ state.wire140);
        state.wire46 = state.wire20 ^ state.wire46;
        // wire186 must read wire15 while it is still wire122 | wire140. The OR with wire108 comes
        // afterwards. With wire122=0 and wire140=1 and wire108=1, wire186 is 0 and wire15 ends at
        // 1.
        state.wire15 = state.wire122 | state.wire140;
        state.wire186 = state.wire15 & (~ state.wire108);
        state.wire15 = state.wire15 | state.wire108;
        state.wire136 = state.wire20 & (~ state.wire140);
        state.wire136 = state.wire69 ^ state.wire136;
        state.wire136 = state.wire122 & (~ state.wire136);
        state.wire61 = state.wire12 & (~ state.wire140);
        state.wire61 = state.wire20 ^ state.wire61;
        state.wire61 = state.wire122 | state.wire61;
        state.wire61 = state.wire158 ^ state.wire61;

        state.wire61 = state.wire4 & (~ state.wire61);
        state.wire71 = state.wire140 | state.wire20;
        state.wire71 = state.wire158 ^ state.wire71;
        state.wire164 = state.wire71 & (~ state.wire122);
        state.wire164 = state.wire46 ^ state.wire164;
        state.wire95 = state.wire71 ^ state.wire95;
        state.wire61 = state.wire95 ^ state.wire61;
        state.wire95 = state.wire93 & (~ state.wire140);
        state.wire71 = state.wire95 & (~ state.wire122);
        state.wire71 = state.wire31 ^ state.wire71;
        state.wire91 = state.wire71 ^ state.wire91;
        state.wire71 = state.wire108 & state.wire95;
        state.wire46 = state.wire95 & (~ state.wire122);
        state.wire184 = state.wire46 ^ state.wire184;
        state.wire184 = state.wire132 & state.wire184;
        state.wire184 = state.wire186 ^ state.wire184;
        state.wire184 = state.wire184 & (~ state.wire64);
        // wire95 still holds wire93 & ~wire140 here, after its reads above. These two XORs add
        // wire122 and wire108 to it.
        state.wire95 = state.wire95 ^ state.wire122;
        state.wire95 = state.wire95 ^ state.wire108;
        state.wire186 = state.wire140 | state.wire158;
        state.wire186 = state.wire20 ^ state.wire186;
        state.wire46 = state.wire140 | state.wire20;
        state.wire46 = state.wire36 ^ state.wire46;
        state.wire46 = state.wire46 & (~ state.wire122);
        state.wire151 = state.wire140 | state.wire12;
        state.wire151 = state.wire20 ^ state.wire151;
        state.wire151 = state.wire122 & (~ state.wire151);
        state.wire151 = state.wire158 ^ state.wire151;
        state.wire151 = state.wire4 & state.wire151;
        state.wire80 = state.wire140 & (~ state.wire122);
        state.wire80 = state.wire31 ^ state.wire80;
        state.wire36 = state.wire36 & (~ state.wire140);
        state.wire36 = state.wire122 | state.wire36;
        state.wire36 = state.wire186 ^ state.wire36;
        state.wire151 = state.wire36 ^ state.wire151;
        state.wire158 = state.wire140 | state.wire158;

        state.wire158 = state.wire12 ^ state.wire158;
        state.wire46 = state.wire158 ^ state.wire46;
        state.wire46 = state.wire4 & state.wire46;
        state.wire46 = state.wire164 ^ state.wire46;
        // wire164 has to read wire46 before the OR below replaces it. With wire46=1, wire124=0 and
        // wire61=0, wire11 is left unchanged and wire97 is flipped.
        state.wire164 = state.wire46 & state.wire124;
        state.wire164 = state.wire61 ^ state.wire164;
        state.wire11 = state.wire164 ^ state.wire11;
        state.wire46 = state.wire124 | state.wire46;
        state.wire46 = state.wire61 ^ state.wire46;
        state.wire97 = state.wire46 ^ state.wire97;
        state.wire136 = state.wire158 ^ state.wire136;
        state.wire136 = state.wire4 & (~ state.wire136);
        // These last two values remain in the state after return. Nothing later in this method
        // reads them.
        state.wire158 = state.wire122 | state.wire140;
        state.wire46 = ~ state.wire140;

    }
}
