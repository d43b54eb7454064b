/*
 * Holds two kinds of lookup data as public static fields: many int constants given by literal
 * values, and 34 int arrays filled once in the static block. Nothing here computes anything; the
 * class only stores values for other code to read. The int constants are compile-time constants,
 * so the compiler copies their values into every class that uses them, and changing one means
 * rebuilding all users. The arrays are ordinary fields read at run time, and they hold their
 * contents only once the static block has run, which happens when the class is first initialized.
 */
package app.res;

/**
 * Declared abstract, so it cannot be created with new. The public constructor below only serves
 * subclasses.
 */
public abstract class AttrIds
{
    /**
     * Reading any of these int constants does not initialize the class, because its value is
     * inlined where it is used. Of the fields, only the array fields cause the static block to
     * run.
     */
    public static final int attrA = 4;
    public static final int attrA0 = 8;
    /**
     * Values are not unique across names: attrA1, attrI, attrJ0, attrO and attrQ0 all equal 3. A
     * value therefore cannot be traced back to one name, and two such names used as case labels in
     * one switch will not compile.
     */
    public static final int attrA1 = 3;
    public static final int attrA2 = 23;
    public static final int attrB = 5;
    public static final int attrB1 = 4;
    public static final int attrB2 = 24;
    public static final int attrC1 = 5;
    public static final int attrC2 = 25;
    /**
     * Zero is a real value here and is shared by many names, among them attrD0, attrG0, attrN0,
     * attrSmallN0 and attrSmallS0.
     */
    public static final int attrD0 = 0;
    public static final int attrD1 = 6;
    public static final int attrD2 = 26;
    public static final int attrE0 = 1;
    public static final int attrE1 = 7;
    public static final int attrE2 = 27;
    public static final int attrF1 = 8;
    public static final int attrF2 = 28;
    public static final int attrG = 1;
    public static final int attrG0 = 0;
    public static final int attrG1 = 9;
    public static final int attrG2 = 29;
    public static final int attrH = 2;
    public static final int attrH0 = 1;
    public static final int attrH1 = 10;
    public static final int attrI = 3;
    public static final int attrI0 = 2;
    public static final int attrI1 = 11;
    public static final int attrJ0 = 3;
    public static final int attrJ1 = 12;
    public static final int attrJ2 = 0;
    public static final int attrK0 = 4;
    public static final int attrK1 = 13;
    public static final int attrK2 = 1;
    /**
     * Values do not follow name order. attrL is 0 right after attrK2 = 1, and attrN0 is 0 after
     * attrL0 = 5, so no value can be inferred from its neighbours.
     */
    public static final int attrL = 0;
    public static final int attrL0 = 5;
    public static final int attrL1 = 14;
    public static final int attrL2 = 2;
    public static final int attrM = 1;
    public static final int attrM1 = 15;
    public static final int attrN = 2;
    public static final int attrN0 = 0;
    public static final int attrN1 = 16;
    public static final int attrN2 = 0;
    public static final int attrO = 3;
    public static final int attrO0 = 1;
    public static final int attrO2 = 1;
    public static final int attrP = 4;
    public static final int attrP0 = 2;
    public static final int attrP2 = 2;
    public static final int attrQ = 5;
    public static final int attrQ0 = 3;
    public static final int attrR = 6;
    public static final int attrR0 = 4;
    public static final int attrR1 = 0;
    public static final int attrS0 = 5;
    public static final int attrS1 = 1;
    public static final int attrT = 1;
    public static final int attrT0 = 6;
    public static final int attrT1 = 2;
    public static final int attrU = 2;
    public static final int attrU0 = 7;
    public static final int attrU1 = 3;
    public static final int attrV = 3;
    public static final int attrV0 = 8;
    public static final int attrV1 = 4;
    public static final int attrW = 4;
    public static final int attrW0 = 9;
    public static final int attrW1 = 5;
    public static final int attrX = 5;
    public static final int attrX0 = 10;
    /**
     * For X, Y and Z the suffix-0 and suffix-1 names carry the same value (10, 11, 12). This does
     * not hold for the letters before them, e.g. attrSmallA0 = 8 but attrSmallA1 = 13.
     */
    public static final int attrX1 = 10;
    public static final int attrY = 6;
    public static final int attrY0 = 11;
    public static final int attrY1 = 11;
    public static final int attrZ = 7;
    public static final int attrZ0 = 12;
    public static final int attrZ1 = 12;
    public static final int attrSmallA0 = 8;
    public static final int attrSmallA1 = 13;
    public static final int attrSmallA2 = 13;
    public static final int attrSmallB = 0;
    public static final int attrSmallB0 = 9;
    public static final int attrSmallB1 = 14;
    public static final int attrSmallB2 = 14;
    public static final int attrSmallC = 1;
    public static final int attrSmallC0 = 10;
    public static final int attrSmallC1 = 15;
    public static final int attrSmallC2 = 15;
    public static final int attrSmallD = 2;
    public static final int attrSmallD0 = 11;
    public static final int attrSmallD1 = 16;
    public static final int attrSmallE = 3;
    public static final int attrSmallE0 = 12;
    public static final int attrSmallE1 = 17;
    public static final int attrSmallE2 = 0;
    public static final int attrSmallF = 7;
    public static final int attrSmallF0 = 13;
    public static final int attrSmallF1 = 18;
    public static final int attrSmallF2 = 2;
    public static final int attrSmallG = 9;
    public static final int attrSmallG0 = 14;
    public static final int attrSmallG1 = 19;
    public static final int attrSmallG2 = 3;
    public static final int attrSmallH = 10;
    public static final int attrSmallH0 = 15;
    public static final int attrSmallH1 = 20;
    public static final int attrSmallH2 = 4;
    public static final int attrSmallI = 13;
    public static final int attrSmallI0 = 18;
    public static final int attrSmallI1 = 21;
    public static final int attrSmallI2 = 5;
    public static final int attrSmallJ = 15;
    public static final int attrSmallJ0 = 19;
    public static final int attrSmallJ1 = 22;
    public static final int attrSmallJ2 = 6;
    public static final int attrSmallK = 17;
    public static final int attrSmallK2 = 7;
    public static final int attrSmallL = 20;
    /**
     * At 117, attrSmallL0 is far above every other int constant in this class. All the others lie
     * between 0 and 29, and attrG2 is the largest of them.
     */
    public static final int attrSmallL0 = 117;
    public static final int attrSmallL1 = 1;
    public static final int attrSmallL2 = 8;
    public static final int attrSmallM = 22;
    public static final int attrSmallM1 = 5;
    public static final int attrSmallM2 = 9;
    public static final int attrSmallN = 25;
    public static final int attrSmallN0 = 0;
    public static final int attrSmallN1 = 7;
    public static final int attrSmallN2 = 10;
    public static final int attrSmallO = 26;
    public static final int attrSmallO1 = 8;
    public static final int attrSmallO2 = 11;
    public static final int attrSmallP = 27;
    public static final int attrSmallP2 = 12;
    public static final int attrSmallQ = 28;
    public static final int attrSmallQ1 = 0;
    public static final int attrSmallQ2 = 13;
    public static final int attrSmallR1 = 2;
    public static final int attrSmallR2 = 14;
    public static final int attrSmallS = 0;
    public static final int attrSmallS0 = 0;
    public static final int attrSmallS2 = 15;
    public static final int attrSmallT0 = 1;
    public static final int attrSmallT2 = 16;
    public static final int attrSmallU = 0;
    public static final int attrSmallU0 = 2;
    public static final int attrSmallU1 = 0;
    public static final int attrSmallU2 = 17;
    public static final int attrSmallV0 = 3;
    public static final int attrSmallV1 = 1;
    public static final int attrSmallV2 = 18;
    public static final int attrSmallW0 = 4;
    public static final int attrSmallW2 = 19;
    public static final int attrSmallX = 0;
    public static final int attrSmallX0 = 5;
    public static final int attrSmallX1 = 0;
    public static final int attrSmallX2 = 20;
    public static final int attrSmallY = 2;
    public static final int attrSmallY0 = 6;
    public static final int attrSmallY1 = 1;
    public static final int attrSmallY2 = 21;
    public static final int attrSmallZ = 3;
    public static final int attrSmallZ0 = 7;
    public static final int attrSmallZ1 = 2;
    public static final int attrSmallZ2 = 22;
    /**
     * The array fields are declared in the text order of their names (attrArray1, attrArray10 …
     * attrArray19, attrArray2 …), while the static block assigns them in numeric order. Each is a
     * blank final, so the block must assign every one exactly once or the class will not compile.
     */
    public static final int[] attrArray1 ;
    public static final int[] attrArray10 ;
    public static final int[] attrArray11 ;
    public static final int[] attrArray12 ;
    public static final int[] attrArray13 ;
    public static final int[] attrArray14 ;
    public static final int[] attrArray15 ;
    public static final int[] attrArray16 ;
    public static final int[] attrArray17 ;
    public static final int[] attrArray18 ;
    public static final int[] attrArray19 ;
    public static final int[] attrArray2 ;
    public static final int[] attrArray20 ;
    public static final int[] attrArray21 ;
    public static final int[] attrArray22 ;
    public static final int[] attrArray23 ;
    public static final int[] attrArray24 ;
    public static final int[] attrArray25 ;
    public static final int[] attrArray26 ;
    public static final int[] attrArray27 ;
    public static final int[] attrArray28 ;
    public static final int[] attrArray29 ;
    public static final int[] attrArray3 ;
    public static final int[] attrArray30 ;
    public static final int[] attrArray31 ;
    public static final int[] attrArray32 ;
    public static final int[] attrArray33 ;
    public static final int[] attrArray34 ;
    public static final int[] attrArray4;
    public static final int[] attrArray5 ;
    public static final int[] attrArray6 ;
    public static final int[] attrArray7 ;
    public static final int[] attrArray8 ;
    public static final int[] attrArray9 ;

    static {
        // Each non-empty array lists its values in strictly ascending order. Any values below
        // 17,000,000 come before those above 2,130,000,000. An added value keeps that pattern only
        // if it is inserted at its sorted place.
        attrArray1 = new int[] {2130968630, 2130968631, 2130968632, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968683, 2130968688, 2130968689, 2130968708, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968742, 2130968745, 2130968773, 2130968781, 2130968793, 2130968796, 2130968797, 2130968831, 2130968834, 2130968862, 2130968871};
        // attrArray2's single value reappears as the first entry of attrArray19. Arrays share
        // values freely: for example, 2130968793 sits in attrArray1, attrArray28 and attrArray31.
        attrArray2 = new int[] {16842931};
        attrArray3 = new int[] {16843071};
        // attrArray4 and attrArray8 are two separate zero-length arrays. A loop over either runs
        // zero times, indexing either throws ArrayIndexOutOfBoundsException, and the two are not
        // the same object.
        attrArray4 = new int[0];
        attrArray5 = new int[] {2130968630, 2130968631, 2130968658, 2130968731, 2130968834, 2130968871};
        attrArray6 = new int[] {2130968710, 2130968743};
        attrArray7 = new int[] {16842994, 2130968644, 2130968645, 2130968762, 2130968763, 2130968778, 2130968818, 2130968819};
        attrArray8 = new int[0];
        attrArray9 = new int[] {16843033, 2130968825, 2130968860, 2130968861};
        attrArray10 = new int[] {16843074, 2130968857, 2130968858, 2130968859};
        attrArray11 = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        attrArray12 = new int[] {16842804, 2130968625, 2130968626, 2130968627, 2130968628, 2130968629, 2130968693, 2130968694, 2130968695, 2130968696, 2130968698, 2130968699, 2130968700, 2130968701, 2130968709, 2130968716, 2130968718, 2130968727, 2130968748, 2130968757, 2130968840, 2130968851};
        // attrArray13 is by far the longest array. It opens with two lower-band values, followed
        // by a long run of upper-band values, many of them consecutive.
        attrArray13 = new int[] {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968611, 2130968615, 2130968616, 2130968617, 2130968618, 2130968624, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968647, 2130968648, 2130968654, 2130968655, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968672, 2130968681, 2130968685, 2130968686, 2130968687, 2130968690, 2130968692, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968733, 2130968741, 2130968758, 2130968759, 2130968760, 2130968761, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968789, 2130968790, 2130968791, 2130968792, 2130968794, 2130968801, 2130968802, 2130968803, 2130968804, 2130968810, 2130968811, 2130968812, 2130968813, 2130968822, 2130968823, 2130968838, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968872, 2130968873, 2130968874, 2130968875, 2130968881, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892};
        attrArray14 = new int[] {2130968619};
        attrArray15 = new int[] {16843016, 2130968651, 2130968652, 2130968653};
        attrArray16 = new int[] {16843015, 2130968642, 2130968649, 2130968650};
        attrArray17 = new int[] {2130968622, 2130968623, 2130968635, 2130968661, 2130968697, 2130968729, 2130968821, 2130968853};
        attrArray18 = new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130968689, 2130968691, 2130968776, 2130968816};
        attrArray19 = new int[] {16842931, 16842996, 16842997, 16843137};
        attrArray20 = new int[] {16843436, 16843437};
        attrArray21 = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        attrArray22 = new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968610, 2130968621, 2130968674, 2130968736, 2130968737, 2130968783, 2130968815, 2130968876};
        attrArray23 = new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130968795, 2130968829};
        attrArray24 = new int[] {16843126, 16843465, 2130968784};
        attrArray25 = new int[] {2130968827};
        attrArray26 = new int[] {2130968785, 2130968788};
        attrArray27 = new int[] {16842970, 16843039, 16843296, 16843364, 2130968657, 2130968673, 2130968684, 2130968730, 2130968738, 2130968749, 2130968798, 2130968799, 2130968808, 2130968809, 2130968830, 2130968835, 2130968882};
        attrArray28 = new int[] {16842930, 16843126, 16843131, 16843362, 2130968793};
        attrArray29 = new int[] {16843044, 16843045, 16843074, 2130968817, 2130968824, 2130968836, 2130968837, 2130968839, 2130968854, 2130968855, 2130968856, 2130968877, 2130968878, 2130968879};
        // The four values after the lower band here (2130968718, 2130968727, 2130968840,
        // 2130968851) all appear in attrArray12 too.
        attrArray30 = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968718, 2130968727, 2130968840, 2130968851};
        // This array repeats the run 2130968675 through 2130968680 that attrArray1 also holds.
        attrArray31 = new int[] {16842927, 16843072, 2130968643, 2130968659, 2130968660, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968773, 2130968774, 2130968775, 2130968777, 2130968779, 2130968780, 2130968793, 2130968831, 2130968832, 2130968833, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870};
        attrArray32 = new int[] {16842752, 16842970, 2130968786, 2130968787, 2130968852};
        attrArray33 = new int[] {16842964, 2130968633, 2130968634};
        attrArray34 = new int[] {16842960, 16842994, 16842995};
    }
    
    /**
     * Creating any subclass instance first initializes this class, so the static block has run
     * before this constructor body starts.
     */
    public AttrIds() {
    }
}
