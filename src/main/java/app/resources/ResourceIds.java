/*
 * Holds fixed integer data and no behavior: a long run of small int constants, each between 0 and
 * 66, followed by int arrays filled with large literal values. A caller can pick one element of an
 * array by position, and the small constants are non-negative, so they can serve as such
 * positions, though nothing here ties a given constant to a given array. All fields are static, so
 * every reader shares one copy of each array, built once when the class is initialized. No method
 * runs, so no call order applies beyond Java's own class initialization rules.
 */
package app.resources;

/**
 * Final, so it cannot be subclassed; it declares no constructor, so Java supplies a public
 * no-argument one, yet an instance would carry nothing because every member is static. The class
 * initializer, which allocates and fills each attrs array, runs on first use of a static field
 * that is not a constant variable, such as attrs5. Reading only the index constants never starts
 * it, because Java resolves those reads to their literal values at compile time.
 */
public final class ResourceIds {

    // attribute index constants
    public static final int index21 = 21;
    /**
     * A name with a suffix such as _2 or _3 repeats a value that is already declared. index1 and
     * index1_2 through index1_28 all hold 1, twenty-eight names in all, so index1 == index1_28 is
     * true and any of them can replace another without changing a result. Nothing here reads the
     * suffix; it only keeps the names apart.
     */
    public static final int index1 = 1;
    /**
     * Each of these is a static final int set from a literal, so Java treats it as a constant
     * variable and builds its value into every class that reads it when that class is compiled.
     * Changing index1_2 here from 1 to 4 would leave any reader compiled earlier still using 1
     * until that reader is rebuilt, so a changed value needs its readers recompiled too.
     */
    public static final int index1_2 = 1;
    /**
     * Declaration order follows no numeric sequence: index21 comes first, and index3 follows
     * index1_2. That is harmless because every initializer is a literal that reads no other field,
     * so moving lines changes no value.
     */
    public static final int index3 = 3;
    /**
     * index6 and index6_2 through index6_12 all equal 6 and are interchangeable. Where a name sits
     * among its duplicates tells nothing about how the value is used.
     */
    public static final int index6 = 6;
    /**
     * A position is only valid against an array longer than it. index60 needs at least 61
     * elements, so attrs5[index60] throws ArrayIndexOutOfBoundsException, because attrs5 has only
     * 6 elements. Only the longest arrays below can take values from 60 up.
     */
    public static final int index60 = 60;
    public static final int index22 = 22;
    /**
     * index2 and index2_2 through index2_22 all equal 2, twenty-two names for one value. It
     * reaches the third element, so it needs an array of at least three. In attrs52, for example,
     * index2 gives 16842961.
     */
    public static final int index2 = 2;
    /**
     * Zero selects the first element and works on any array with at least one element, such as
     * attrs2, but not on attrs4, which is empty, so attrs4[index0] throws. The value 0 has the
     * most names here: index0 plus index0_2 through index0_32, thirty-two names in all.
     */
    public static final int index0 = 0;
    public static final int index4 = 4;
    public static final int index7 = 7;
    public static final int index61 = 61;
    public static final int index23 = 23;
    public static final int index0_2 = 0;
    public static final int index1_3 = 1;
    public static final int index5 = 5;
    public static final int index8 = 8;
    public static final int index62 = 62;
    public static final int index24 = 24;
    public static final int index1_4 = 1;
    public static final int index0_3 = 0;
    public static final int index6_2 = 6;
    public static final int index9 = 9;
    public static final int index63 = 63;
    public static final int index25 = 25;
    public static final int index2_2 = 2;
    public static final int index1_5 = 1;
    public static final int index0_4 = 0;
    public static final int index7_2 = 7;
    public static final int index10 = 10;
    public static final int index64 = 64;
    public static final int index26 = 26;
    public static final int index3_2 = 3;
    public static final int index2_3 = 2;
    public static final int index1_6 = 1;
    public static final int index8_2 = 8;
    public static final int index11 = 11;
    public static final int index65 = 65;
    public static final int index27 = 27;
    public static final int index4_2 = 4;
    public static final int index3_3 = 3;
    public static final int index9_2 = 9;
    public static final int index12 = 12;
    /**
     * index66 holds the largest value among these constants, so reading an array at that position
     * needs at least 67 elements.
     */
    public static final int index66 = 66;
    public static final int index28 = 28;
    public static final int index5_2 = 5;
    public static final int index4_3 = 4;
    public static final int index0_5 = 0;
    public static final int index13 = 13;
    public static final int index0_6 = 0;
    public static final int index29 = 29;
    public static final int index6_3 = 6;
    public static final int index5_3 = 5;
    public static final int index1_7 = 1;
    public static final int index14 = 14;
    public static final int index0_7 = 0;
    public static final int index1_8 = 1;
    public static final int index30 = 30;
    public static final int index7_3 = 7;
    public static final int index6_4 = 6;
    public static final int index2_4 = 2;
    public static final int index15 = 15;
    public static final int index1_9 = 1;
    public static final int index2_5 = 2;
    public static final int index31 = 31;
    public static final int index8_3 = 8;
    public static final int index7_4 = 7;
    public static final int index16 = 16;
    public static final int index2_6 = 2;
    public static final int index3_4 = 3;
    public static final int index32 = 32;
    public static final int index9_3 = 9;
    public static final int index8_4 = 8;
    public static final int index0_8 = 0;
    public static final int index0_9 = 0;
    public static final int index17 = 17;
    public static final int index4_4 = 4;
    public static final int index33 = 33;
    public static final int index10_2 = 10;
    public static final int index9_4 = 9;
    public static final int index1_10 = 1;
    public static final int index1_11 = 1;
    public static final int index18 = 18;
    public static final int index5_4 = 5;
    public static final int index34 = 34;
    public static final int index11_2 = 11;
    public static final int index10_3 = 10;
    public static final int index2_7 = 2;
    public static final int index2_8 = 2;
    public static final int index19 = 19;
    public static final int index6_5 = 6;
    public static final int index35 = 35;
    public static final int index12_2 = 12;
    public static final int index11_3 = 11;
    public static final int index3_5 = 3;
    public static final int index20 = 20;
    public static final int index7_5 = 7;
    public static final int index36 = 36;
    public static final int index15_2 = 15;
    public static final int index12_3 = 12;
    public static final int index4_5 = 4;
    public static final int index21_2 = 21;
    public static final int index8_5 = 8;
    public static final int index37 = 37;
    public static final int index16_2 = 16;
    public static final int index13_2 = 13;
    public static final int index0_10 = 0;
    public static final int index5_5 = 5;
    public static final int index22_2 = 22;
    public static final int index9_5 = 9;
    public static final int index39 = 39;
    public static final int index14_2 = 14;
    public static final int index1_12 = 1;
    public static final int index6_6 = 6;
    public static final int index23_2 = 23;
    public static final int index10_4 = 10;
    public static final int index40 = 40;
    public static final int index0_11 = 0;
    public static final int index15_3 = 15;
    public static final int index2_9 = 2;
    public static final int index7_6 = 7;
    public static final int index24_2 = 24;
    public static final int index11_4 = 11;
    public static final int index41 = 41;
    public static final int index16_3 = 16;
    public static final int index3_6 = 3;
    public static final int index25_2 = 25;
    public static final int index12_4 = 12;
    public static final int index0_12 = 0;
    public static final int index19_2 = 19;
    public static final int index4_6 = 4;
    public static final int index26_2 = 26;
    public static final int index13_3 = 13;
    public static final int index0_13 = 0;
    public static final int index1_13 = 1;
    public static final int index20_2 = 20;
    public static final int index27_2 = 27;
    public static final int index14_3 = 14;
    public static final int index1_14 = 1;
    public static final int index28_2 = 28;
    public static final int index15_4 = 15;
    public static final int index2_10 = 2;
    public static final int index0_14 = 0;
    public static final int index29_2 = 29;
    public static final int index16_4 = 16;
    public static final int index3_7 = 3;
    public static final int index1_15 = 1;
    public static final int index30_2 = 30;
    public static final int index17_2 = 17;
    public static final int index4_7 = 4;
    public static final int index0_15 = 0;
    public static final int index2_11 = 2;
    public static final int index31_2 = 31;
    public static final int index18_2 = 18;
    public static final int index5_6 = 5;
    public static final int index1_16 = 1;
    public static final int index0_16 = 0;
    public static final int index32_2 = 32;
    public static final int index19_3 = 19;
    public static final int index6_7 = 6;
    public static final int index2_12 = 2;
    public static final int index1_17 = 1;
    public static final int index33_2 = 33;
    public static final int index20_3 = 20;
    public static final int index2_13 = 2;
    public static final int index34_2 = 34;
    public static final int index3_8 = 3;
    public static final int index35_2 = 35;
    public static final int index0_17 = 0;
    public static final int index4_8 = 4;
    public static final int index0_18 = 0;
    public static final int index36_2 = 36;
    public static final int index1_18 = 1;
    public static final int index6_8 = 6;
    public static final int index1_19 = 1;
    public static final int index37_2 = 37;
    public static final int index0_19 = 0;
    public static final int index7_7 = 7;
    public static final int index2_14 = 2;
    public static final int index38 = 38;
    public static final int index1_20 = 1;
    public static final int index0_20 = 0;
    public static final int index8_6 = 8;
    public static final int index3_9 = 3;
    public static final int index39_2 = 39;
    public static final int index3_10 = 3;
    public static final int index1_21 = 1;
    public static final int index9_6 = 9;
    public static final int index4_9 = 4;
    public static final int index40_2 = 40;
    public static final int index4_10 = 4;
    public static final int index2_15 = 2;
    public static final int index5_7 = 5;
    public static final int index41_2 = 41;
    public static final int index5_8 = 5;
    public static final int index0_21 = 0;
    public static final int index6_9 = 6;
    public static final int index42 = 42;
    public static final int index0_22 = 0;
    public static final int index6_10 = 6;
    public static final int index1_22 = 1;
    public static final int index7_8 = 7;
    public static final int index43 = 43;
    public static final int index1_23 = 1;
    public static final int index7_9 = 7;
    public static final int index2_16 = 2;
    public static final int index8_7 = 8;
    public static final int index44 = 44;
    public static final int index2_17 = 2;
    public static final int index8_8 = 8;
    public static final int index3_11 = 3;
    public static final int index9_7 = 9;
    public static final int index45 = 45;
    public static final int index3_12 = 3;
    public static final int index9_8 = 9;
    public static final int index4_11 = 4;
    public static final int index0_23 = 0;
    public static final int index10_5 = 10;
    public static final int index46 = 46;
    public static final int index4_12 = 4;
    public static final int index10_6 = 10;
    public static final int index5_9 = 5;
    public static final int index12_5 = 12;
    public static final int index47 = 47;
    public static final int index5_10 = 5;
    public static final int index11_5 = 11;
    public static final int index6_11 = 6;
    public static final int index14_4 = 14;
    public static final int index48 = 48;
    public static final int index6_12 = 6;
    public static final int index12_6 = 12;
    public static final int index7_10 = 7;
    public static final int index49 = 49;
    public static final int index7_11 = 7;
    public static final int index13_4 = 13;
    public static final int index8_9 = 8;
    public static final int index0_24 = 0;
    public static final int index50 = 50;
    public static final int index14_5 = 14;
    public static final int index0_25 = 0;
    public static final int index9_9 = 9;
    public static final int index51 = 51;
    public static final int index15_5 = 15;
    public static final int index1_24 = 1;
    public static final int index0_26 = 0;
    public static final int index0_27 = 0;
    public static final int index52 = 52;
    public static final int index0_28 = 0;
    public static final int index16_5 = 16;
    public static final int index2_18 = 2;
    public static final int index1_25 = 1;
    public static final int index53 = 53;
    public static final int index1_26 = 1;
    public static final int index17_3 = 17;
    public static final int index3_13 = 3;
    public static final int index0_29 = 0;
    public static final int index2_19 = 2;
    public static final int index54 = 54;
    public static final int index2_20 = 2;
    public static final int index18_3 = 18;
    public static final int index1_27 = 1;
    public static final int index0_30 = 0;
    public static final int index3_14 = 3;
    public static final int index55 = 55;
    public static final int index19_4 = 19;
    public static final int index2_21 = 2;
    public static final int index1_28 = 1;
    public static final int index4_13 = 4;
    public static final int index56 = 56;
    public static final int index20_4 = 20;
    public static final int index0_31 = 0;
    public static final int index0_32 = 0;
    public static final int index2_22 = 2;
    public static final int index5_11 = 5;
    /**
     * Last constant declared. It holds 59 even though index60 through index66 were declared
     * earlier, another place where line order and value order part ways.
     */
    public static final int index59 = 59;

    // attribute id arrays
    public static final int[] attrs1 = new int[]{2130968652, 2130968660, 2130968661, 2130968881, 2130968882, 2130968883,
            2130968884, 2130968885, 2130968886, 2130968924, 2130968946, 2130968947, 2130968984, 2130969097, 2130969104,
            2130969110, 2130969111, 2130969120, 2130969140, 2130969166, 2130969303, 2130969415, 2130969505, 2130969519,
            2130969520, 2130969664, 2130969668, 2130969804, 2130969817};
    /**
     * Each attrs array is a separate object created once during class initialization. The final
     * modifier fixes which array the field refers to, not its elements, so a write such as
     * attrs2[0] = x through any reference is seen by every later reader. attrs2 holds one element,
     * so only position 0 is valid; its value 16842931 is also the first element of attrs40,
     * attrs65 and attrs96.
     */
    public static final int[] attrs2 = new int[]{16842931};
    /**
     * A value that several arrays share sits at a different position in each, so a position cannot
     * be carried from one array to another. 16843071, the lone element here at 0, is also at 0 in
     * attrs25. It is at 4 in attrs128, after 16842804, 16842904, 16842965 and 16842998, and at 11
     * in attrs35.
     */
    public static final int[] attrs3 = new int[]{16843071};
    /**
     * Zero-length array: its length is 0 and a loop over it runs no times, so code that reads a
     * fixed position must check the length first or it throws. It is its own object, so attrs4 ==
     * new int[0] is false even though Arrays.equals reports the two equal.
     */
    public static final int[] attrs4 = new int[0];
    /**
     * Six elements, positions 0 to 5. Its first two values, 2130968652 and 2130968660, are also
     * the first two of attrs1, so positions 0 and 1 agree between the arrays. From position 2 on
     * they diverge: attrs5 has 2130968818 where attrs1 has 2130968661.
     */
    public static final int[] attrs5 = new int[]{2130968652, 2130968660, 2130968818, 2130969097, 2130969668, 2130969817};
    public static final int[] attrs6 = new int[]{2130969006, 2130969146};
    public static final int[] attrs7 = new int[]{16842994, 2130968722, 2130968723, 2130969292, 2130969293, 2130969411,
            2130969606, 2130969621};
    /**
     * Holds the same six values in the same order as attrs116 but is a different array. attrs8 ==
     * attrs116 is false while Arrays.equals(attrs8, attrs116) is true, and writing one element of
     * either leaves the other unchanged.
     */
    public static final int[] attrs8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161, at position 1 here, is the only element of attrs117 and the first element of
     * attrs10. The same value is therefore reached with 1, 0 and 0 in those three arrays.
     */
    public static final int[] attrs9 = new int[]{16842960, 16843161};
    public static final int[] attrs10 = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] attrs11 = new int[]{16842964, 16843919, 16844096, 2130968984, 2130969007, 2130969280,
            2130969281, 2130969654};
    /**
     * Values climb by one except for a jump from 2130969649 to 2130969651. Position 2 therefore
     * holds 2130969651, not 2130969650, so subtracting the first element from a value does not
     * give its position here.
     */
    public static final int[] attrs12 = new int[]{2130969648, 2130969649, 2130969651, 2130969652};
    public static final int[] attrs13 = new int[]{2130969273, 2130969274, 2130969275};
    public static final int[] attrs14 = new int[]{16843033, 2130969639, 2130969802, 2130969803};
    public static final int[] attrs15 = new int[]{16843074, 2130969796, 2130969797, 2130969798};
    /**
     * Starts with 16842804, the same first element as attrs17, attrs26, attrs81, attrs126 and
     * attrs128. Position 0 agrees across these arrays, but each diverges from the next element on.
     */
    public static final int[] attrs16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] attrs17 = new int[]{16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649,
            2130968965, 2130968966, 2130968967, 2130968968, 2130968970, 2130968971, 2130968972, 2130968973, 2130968988,
            2130969039, 2130969072, 2130969081, 2130969193, 2130969285, 2130969711, 2130969766};
    /**
     * Here the elements ascend and fall into two bands: positions 0 and 1 hold 16842839 and
     * 16842926, and position 2 starts the upper band with 2130968578. Inserting or removing an
     * element shifts every later element by one, so a position a caller relies on past that point
     * would then yield a different value.
     */
    public static final int[] attrs18 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581,
            2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
            2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
            2130968610, 2130968614, 2130968621, 2130968622, 2130968623, 2130968624, 2130968644, 2130968697, 2130968715,
            2130968716, 2130968717, 2130968718, 2130968719, 2130968725, 2130968726, 2130968760, 2130968770, 2130968831,
            2130968832, 2130968833, 2130968835, 2130968836, 2130968837, 2130968838, 2130968855, 2130968857, 2130968868,
            2130968896, 2130968943, 2130968944, 2130968945, 2130968952, 2130968957, 2130968977, 2130968978, 2130968981,
            2130968982, 2130968983, 2130969110, 2130969133, 2130969288, 2130969289, 2130969290, 2130969291, 2130969294,
            2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969448,
            2130969449, 2130969450, 2130969504, 2130969506, 2130969529, 2130969531, 2130969532, 2130969533, 2130969573,
            2130969579, 2130969580, 2130969581, 2130969631, 2130969632, 2130969677, 2130969734, 2130969736, 2130969737,
            2130969738, 2130969740, 2130969741, 2130969742, 2130969743, 2130969754, 2130969755, 2130969819, 2130969820,
            2130969822, 2130969823, 2130969859, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880,
            2130969881, 2130969882, 2130969883, 2130969884};
    public static final int[] attrs19 = new int[]{2130968653, 2130968665, 2130968666, 2130968668, 2130968669,
            2130968670, 2130969112, 2130969113, 2130969352, 2130969421, 2130969856, 2130969857};
    public static final int[] attrs20 = new int[]{16843065, 2130969102, 2130969141, 2130969364, 2130969591, 2130969593,
            2130969831, 2130969834, 2130969836};
    public static final int[] attrs21 = new int[]{2130968662, 2130968984, 2130969024, 2130969025, 2130969026,
            2130969027, 2130969028, 2130969105, 2130969414, 2130969441, 2130969443, 2130969444};
    public static final int[] attrs22 = new int[]{16843072, 2130969160};
    public static final int[] attrs23 = new int[]{16843039, 16843040, 16843840, 2130968662, 2130968679, 2130968680,
            2130968681, 2130968682, 2130968683, 2130968685, 2130968686, 2130968687, 2130969090, 2130969309, 2130969310,
            2130969311, 2130969441, 2130969443, 2130969444, 2130969447, 2130969585, 2130969588};
    public static final int[] attrs24 = new int[]{2130968627};
    public static final int[] attrs25 = new int[]{16843071, 16843072, 2130968732, 2130968733, 2130968734, 2130968736,
            2130968737, 2130968738, 2130968887, 2130968888, 2130968890, 2130968891, 2130968893};
    /**
     * Ends its upper band with the pair 2130969585 and 2130969588 followed by three more values.
     * That same pair forms the whole of attrs79 and appears in attrs23, attrs46, attrs71, attrs75,
     * attrs96, attrs110 and attrs125, each time at a different position.
     */
    public static final int[] attrs26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968763, 2130968764, 2130968768, 2130968769, 2130968771, 2130968772, 2130968773, 2130968775, 2130968776,
            2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968786, 2130968787, 2130968788, 2130968790,
            2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968998, 2130969103,
            2130969121, 2130969125, 2130969547, 2130969585, 2130969588, 2130969598, 2130969756, 2130969771};
    public static final int[] attrs27 = new int[]{2130968762, 2130968782, 2130968783, 2130968784, 2130969582,
            2130969622, 2130969623};
    public static final int[] attrs28 = new int[]{2130969142, 2130969144, 2130969145};
    public static final int[] attrs29 = new int[]{2130968801, 2130968805};
    public static final int[] attrs30 = new int[]{2130968803, 2130969340, 2130969583};
    public static final int[] attrs31 = new int[]{2130968822, 2130968823, 2130968824, 2130968894, 2130969009,
            2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969023, 2130969083,
            2130969356, 2130969568, 2130969570, 2130969655, 2130969804, 2130969806, 2130969807, 2130969814, 2130969818};
    public static final int[] attrs32 = new int[]{2130969203, 2130969204};
    public static final int[] attrs33 = new int[]{16843173, 16843551, 16844359, 2130968628, 2130969189};
    public static final int[] attrs34 = new int[]{16843015, 2130968720, 2130968727, 2130968728};
    /**
     * attrs35, attrs36, attrs38 and attrs63 all start with 16842948 and share a long run of values
     * from 2130969205 upward, but the runs differ. attrs38 lacks 2130969223 and 2130969246, and
     * attrs63 lacks 2130969239, all of which are present here. After each gap, every later value
     * sits one position earlier in the array that lacks it, so an offset measured in one of these
     * arrays does not fit another.
     */
    public static final int[] attrs35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968633,
            2130968634, 2130968674, 2130968675, 2130968676, 2130968755, 2130968876, 2130968877, 2130968964, 2130969052,
            2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061,
            2130969062, 2130969063, 2130969064, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969093,
            2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213,
            2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
            2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
            2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240,
            2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
            2130969250, 2130969252, 2130969253, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
            2130969263, 2130969266, 2130969277, 2130969405, 2130969406, 2130969456, 2130969495, 2130969502, 2130969523,
            2130969524, 2130969525, 2130969839, 2130969841, 2130969843, 2130969864};
    /**
     * Adds 16842965 through 16842969 and other values that attrs35 lacks, and omits 16842960. The
     * shared run therefore starts later here: 2130969205 is at position 57 in this array and at 55
     * in attrs35.
     */
    public static final int[] attrs36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968674, 2130968675, 2130968676,
            2130968755, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968873, 2130968876, 2130968877,
            2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060,
            2130969061, 2130969062, 2130969063, 2130969064, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070,
            2130969093, 2130969196, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
            2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
            2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
            2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238,
            2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
            2130969248, 2130969249, 2130969250, 2130969252, 2130969253, 2130969257, 2130969258, 2130969259, 2130969260,
            2130969261, 2130969262, 2130969263, 2130969266, 2130969271, 2130969277};
    public static final int[] attrs37 = new int[]{2130968879, 2130969501};
    /**
     * Besides the two gaps noted at attrs35, this array adds 16843189, 16843190, 2130968872 and
     * 2130968941, which attrs35 lacks. Positions therefore differ between the two arrays even
     * before the shared run begins.
     */
    public static final int[] attrs38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968633, 2130968634, 2130968674, 2130968675, 2130968676, 2130968755, 2130968872, 2130968876, 2130968877,
            2130968941, 2130968964, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058,
            2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969066, 2130969067, 2130969068,
            2130969069, 2130969070, 2130969093, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210,
            2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
            2130969220, 2130969221, 2130969222, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
            2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238,
            2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969247, 2130969248,
            2130969249, 2130969250, 2130969252, 2130969253, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
            2130969262, 2130969263, 2130969266, 2130969277, 2130969405, 2130969406, 2130969456, 2130969495, 2130969502,
            2130969525, 2130969841, 2130969843};
    public static final int[] attrs39 = new int[]{2130969188, 2130969653};
    public static final int[] attrs40 = new int[]{16842931, 2130969200, 2130969201, 2130969202, 2130969251, 2130969264,
            2130969265};
    public static final int[] attrs41 = new int[]{2130968642, 2130968918, 2130968919, 2130968920, 2130968921,
            2130968922, 2130968923, 2130968925, 2130968926, 2130968927, 2130969362};
    public static final int[] attrs42 = new int[]{2130968640, 2130968641, 2130968671, 2130968830, 2130968969,
            2130969089, 2130969630, 2130969782};
    public static final int[] attrs43 = new int[]{2130968984};
    public static final int[] attrs44 = new int[]{2130968821, 2130968984, 2130969017, 2130969103, 2130969598,
            2130969618};
    public static final int[] attrs45 = new int[]{2130968677, 2130968678};
    public static final int[] attrs46 = new int[]{16842766, 2130968662, 2130968663, 2130968692, 2130968984, 2130968998,
            2130969029, 2130969030, 2130969103, 2130969119, 2130969354, 2130969512, 2130969547, 2130969585, 2130969588,
            2130969598, 2130969851};
    public static final int[] attrs47 = new int[]{2130968677};
    public static final int[] attrs48 = new int[]{2130969177, 2130969286};
    /**
     * Seven consecutive values, so element i equals 2130969073 + i for i from 0 to 6. Position 4,
     * for example, holds 2130969077.
     */
    public static final int[] attrs49 = new int[]{2130969073, 2130969074, 2130969075, 2130969076, 2130969077,
            2130969078, 2130969079};
    public static final int[] attrs50 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969071,
            2130969080, 2130969081, 2130969082, 2130969848};
    public static final int[] attrs51 = new int[]{16843017, 16843264, 2130969084};
    /**
     * attrs53 is this array without its middle element 16842960. As a result, 16842961 is at
     * position 2 here and at position 1 in attrs53.
     */
    public static final int[] attrs52 = new int[]{16842755, 16842960, 16842961};
    public static final int[] attrs53 = new int[]{16842755, 16842961};
    public static final int[] attrs54 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrs55 = new int[]{16843173, 16844052};
    public static final int[] attrs56 = new int[]{2130968632, 2130968688, 2130968714, 2130968895, 2130968915,
            2130969134, 2130969135, 2130969136, 2130969137, 2130969438, 2130969549, 2130969555, 2130969565, 2130969866};
    public static final int[] attrs57 = new int[]{2130969309, 2130969310, 2130969311, 2130969441, 2130969443,
            2130969444, 2130969447};
    public static final int[] attrs58 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130968917, 2130969087, 2130969405, 2130969407, 2130969839,
            2130969841, 2130969843};
    /**
     * Shares its first 16 elements, positions 0 to 15, with attrs61, and both arrays have 21
     * elements. The tails differ: here position 16 holds 2130969869, while in attrs61 position 16
     * holds 2130969868 and 2130969869 moves to 17.
     */
    public static final int[] attrs59 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968917, 2130969087, 2130969405, 2130969407, 2130969841, 2130969843,
            2130969869, 2130969870, 2130969871, 2130969872, 2130969873};
    public static final int[] attrs60 = new int[]{2130968917, 2130968964, 2130969087, 2130969186, 2130969407,
            2130969456, 2130969485, 2130969486, 2130969487, 2130969488, 2130969624, 2130969841};
    public static final int[] attrs61 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968917, 2130969087, 2130969405, 2130969407, 2130969841, 2130969843,
            2130969868, 2130969869, 2130969870, 2130969871, 2130969872};
    public static final int[] attrs62 = new int[]{2130969087, 2130969407, 2130969408, 2130969409, 2130969428,
            2130969430, 2130969431, 2130969845, 2130969846, 2130969847, 2130969861, 2130969862, 2130969863};
    /**
     * Shares the leading 16842948 and much of the run from 2130969205 with attrs35, but skips
     * 2130969239. It ends with 2130969353, 2130969358, 2130969363 and 2130969367, which none of
     * attrs35, attrs36 and attrs38 holds.
     */
    public static final int[] attrs63 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843701, 16843702, 2130968674, 2130968675, 2130968676, 2130968755, 2130968876, 2130968877, 2130969093,
            2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213,
            2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
            2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
            2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969240, 2130969241,
            2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
            2130969252, 2130969253, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
            2130969266, 2130969277, 2130969353, 2130969358, 2130969363, 2130969367};
    public static final int[] attrs64 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968947,
            2130968955, 2130969359, 2130969597};
    public static final int[] attrs65 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] attrs66 = new int[]{2130969139, 2130969143};
    public static final int[] attrs67 = new int[]{16843436, 16843437};
    public static final int[] attrs68 = new int[]{2130968655, 2130968656, 2130968657, 2130968658};
    public static final int[] attrs69 = new int[]{2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
            2130969317};
    public static final int[] attrs70 = new int[]{16843296, 2130969619, 2130969620};
    public static final int[] attrs71 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968662, 2130968663, 2130968903, 2130968984, 2130969120, 2130969122, 2130969123, 2130969124, 2130969126,
            2130969127, 2130969547, 2130969585, 2130969588, 2130969656, 2130969657};
    public static final int[] attrs72 = new int[]{2130968761, 2130969582, 2130969623};
    /**
     * Its last value, 2130969887, lies 16513760 below Integer.MAX_VALUE (2147483647 - 2130969887).
     * Adding anything larger than that to it in int arithmetic wraps to a negative number.
     */
    public static final int[] attrs73 = new int[]{16843277, 2130968928, 2130968929, 2130968930, 2130968931, 2130969420,
            2130969530, 2130969885, 2130969886, 2130969887};
    public static final int[] attrs74 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969158, 2130969170,
            2130969171, 2130969178, 2130969179, 2130969183};
    public static final int[] attrs75 = new int[]{16843237, 2130968735, 2130968763, 2130968765, 2130968766, 2130968767,
            2130968768, 2130969547, 2130969585, 2130969588, 2130969650, 2130969656, 2130969657};
    /**
     * attrs78 is this array without 2130968752, and attrs120 keeps only 2130969852. That value is
     * therefore at position 2 here, 1 in attrs78 and 0 in attrs120.
     */
    public static final int[] attrs76 = new int[]{2130968727, 2130968752, 2130969852};
    public static final int[] attrs77 = new int[]{2130968948, 2130968953, 2130968954, 2130968956, 2130969194};
    public static final int[] attrs78 = new int[]{2130968727, 2130969852};
    /**
     * A two-element array, positions 0 and 1, holding the pair that also closes or sits inside
     * several larger arrays such as attrs26 and attrs125.
     */
    public static final int[] attrs79 = new int[]{2130969585, 2130969588};
    /**
     * Differs from attrs81 only at position 0 (16843958 here, 16842804 there). Positions 1 and 2
     * hold the same values, 16844159 and 2130969285, in both arrays.
     */
    public static final int[] attrs80 = new int[]{16843958, 16844159, 2130969285};
    public static final int[] attrs81 = new int[]{16842804, 16844159, 2130969285};
    public static final int[] attrs82 = new int[]{2130968804, 2130969187};
    public static final int[] attrs83 = new int[]{2130969304, 2130969306, 2130969414, 2130969665, 2130969805};
    public static final int[] attrs84 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] attrs85 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968631,
            2130968880, 2130969126, 2130969127, 2130969425, 2130969592, 2130969825};
    public static final int[] attrs86 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969510, 2130969658};
    /**
     * Six consecutive values, so element i equals 2130969376 + i; position 5 holds 2130969381.
     * attrs69 follows the same pattern from 2130969312.
     */
    public static final int[] attrs87 = new int[]{2130969376, 2130969377, 2130969378, 2130969379, 2130969380,
            2130969381};
    public static final int[] attrs88 = new int[]{2130968633, 2130968634, 2130968964, 2130969404, 2130969406,
            2130969456, 2130969523, 2130969524, 2130969525, 2130969841};
    public static final int[] attrs89 = new int[]{2130969429, 2130969432};
    public static final int[] attrs90 = new int[]{2130968638, 2130968916, 2130969196, 2130969382, 2130969405,
            2130969600};
    public static final int[] attrs91 = new int[]{2130968932, 2130969197};
    public static final int[] attrs92 = new int[]{2130969708, 2130969709, 2130969710};
    public static final int[] attrs93 = new int[]{16843093, 16843097, 16843173, 2130969308, 2130969585};
    public static final int[] attrs94 = new int[]{2130968662, 2130968984, 2130969156, 2130969157, 2130969162,
            2130969163, 2130969167, 2130969168, 2130969169, 2130969181, 2130969182, 2130969183, 2130969192, 2130969360};
    public static final int[] attrs95 = new int[]{2130969096, 2130969165, 2130969361, 2130969441, 2130969447};
    public static final int[] attrs96 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968699, 2130968953,
            2130968954, 2130968975, 2130968984, 2130969096, 2130969157, 2130969159, 2130969161, 2130969162, 2130969163,
            2130969164, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
            2130969180, 2130969183, 2130969184, 2130969360, 2130969585, 2130969588, 2130969659, 2130969660, 2130969661,
            2130969662, 2130969826};
    public static final int[] attrs97 = new int[]{2130968800, 2130969707};
    public static final int[] attrs98 = new int[]{2130968643, 2130968961, 2130968962, 2130968963, 2130969284,
            2130969349, 2130969357, 2130969410, 2130969418, 2130969434, 2130969548, 2130969634, 2130969635, 2130969636,
            2130969637, 2130969638, 2130969827, 2130969828, 2130969829};
    public static final int[] attrs99 = new int[]{16843126, 16843465, 2130969437};
    public static final int[] attrs100 = new int[]{2130969647};
    public static final int[] attrs101 = new int[]{16842972, 16843551, 2130969239, 2130969405, 2130969864};
    public static final int[] attrs102 = new int[]{2130969340};
    public static final int[] attrs103 = new int[]{2130969365, 2130969853};
    public static final int[] attrs104 = new int[]{2130969440, 2130969446};
    public static final int[] attrs105 = new int[]{16842948, 16842987, 16842993, 2130969034, 2130969035, 2130969036,
            2130969037, 2130969038, 2130969198, 2130969546, 2130969629, 2130969640};
    public static final int[] attrs106 = new int[]{2130969150};
    public static final int[] attrs107 = new int[]{2130968684};
    public static final int[] attrs108 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968811, 2130968871,
            2130968933, 2130969092, 2130969128, 2130969195, 2130969526, 2130969527, 2130969571, 2130969572, 2130969663,
            2130969672, 2130969865};
    public static final int[] attrs109 = new int[]{2130968898, 2130968899, 2130968900, 2130968901, 2130968902,
            2130968904, 2130968905, 2130968906, 2130968907, 2130968908};
    public static final int[] attrs110 = new int[]{2130968887, 2130968888, 2130968889, 2130968890, 2130968891,
            2130968892, 2130968893, 2130969585, 2130969588, 2130969656, 2130969657};
    public static final int[] attrs111 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969094,
            2130969095, 2130969190, 2130969191, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969793,
            2130969794, 2130969795, 2130969799, 2130969831, 2130969832, 2130969833, 2130969835};
    public static final int[] attrs112 = new int[]{2130969626, 2130969627, 2130969628};
    public static final int[] attrs113 = new int[]{16843039, 2130968612, 2130968636, 2130968659, 2130968662,
            2130968663, 2130968984, 2130969350};
    public static final int[] attrs114 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969505};
    public static final int[] attrs115 = new int[]{16842960, 2130968878};
    /**
     * Same contents as attrs8 but a separate object, so comparing the two needs Arrays.equals
     * rather than ==.
     */
    public static final int[] attrs116 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrs117 = new int[]{16843161};
    public static final int[] attrs118 = new int[]{2130968934};
    public static final int[] attrs119 = new int[]{16843044, 16843045, 16843074, 2130969603, 2130969633, 2130969675,
            2130969676, 2130969678, 2130969790, 2130969791, 2130969792, 2130969830, 2130969837, 2130969838};
    public static final int[] attrs120 = new int[]{2130969852};
    public static final int[] attrs121 = new int[]{16842754, 16842994, 16843087};
    /**
     * Runs without a break from 2130969679 to 2130969700, which fills positions 0 to 21. It then
     * skips values: position 22 holds 2130969702, 23 holds 2130969704, 24 holds 2130969705 and 25
     * holds 2130969706, for a length of 26.
     */
    public static final int[] attrs122 = new int[]{2130969679, 2130969680, 2130969681, 2130969682, 2130969683,
            2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692,
            2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969702,
            2130969704, 2130969705, 2130969706};
    public static final int[] attrs123 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969072, 2130969081, 2130969711, 2130969766};
    public static final int[] attrs124 = new int[]{2130969761};
    public static final int[] attrs125 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095,
            16843098, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710,
            2130968711, 2130968712, 2130968713, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914,
            2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968999, 2130969000, 2130969001,
            2130969002, 2130969003, 2130969004, 2130969005, 2130969008, 2130969098, 2130969099, 2130969100, 2130969101,
            2130969106, 2130969107, 2130969108, 2130969109, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455,
            2130969498, 2130969499, 2130969500, 2130969507, 2130969508, 2130969509, 2130969585, 2130969588, 2130969642,
            2130969643, 2130969644, 2130969645, 2130969646, 2130969669, 2130969670, 2130969671};
    public static final int[] attrs126 = new int[]{16842804, 2130968996, 2130968997};
    public static final int[] attrs127 = new int[]{16842927, 16843072, 2130968721, 2130968819, 2130968820, 2130968881,
            2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130969303, 2130969305, 2130969351, 2130969360,
            2130969412, 2130969413, 2130969505, 2130969664, 2130969666, 2130969667, 2130969804, 2130969808, 2130969809,
            2130969810, 2130969811, 2130969812, 2130969813, 2130969815, 2130969816};
    public static final int[] attrs128 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
            16843087, 2130968662};
    public static final int[] attrs129 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130969839};
    public static final int[] attrs130 = new int[]{16842960, 2130968650, 2130968874, 2130968875, 2130968979,
            2130969197, 2130969402, 2130969456, 2130969641, 2130969840, 2130969842};
    public static final int[] attrs131 = new int[]{2130968878, 2130969539, 2130969540, 2130969541, 2130969542};
    public static final int[] attrs132 = new int[]{16842752, 16842970, 2130969442, 2130969445, 2130969778};
    public static final int[] attrs133 = new int[]{16842964, 2130968662, 2130968663};
    /**
     * Its single value 16842948 is the first element of attrs35, attrs36, attrs38, attrs63 and
     * attrs105, and the second element of attrs64.
     */
    public static final int[] attrs134 = new int[]{16842948};
    /**
     * Three elements, positions 0 to 2. Its first value 16842960 also appears in arrays such as
     * attrs9, attrs52, attrs84, attrs115 and attrs130, at position 0 in some and later in others.
     */
    public static final int[] attrs135 = new int[]{16842960, 16842994, 16842995};
}
