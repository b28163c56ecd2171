/*
 * Rebuilds a fixed 1110-byte array at run time from a sequence of 32-bit SHA-1 checkpoints rather
 * than from literal bytes. recoverKeyBytes starts from an all-zero array and fills it strictly
 * from left to right. At each position it tries a short range of byte values, and after every
 * trial sha1_32 hashes the entire array and compares the top 32 bits of the digest with that
 * position's constant. Every trial hashes all 1110 bytes, so each checkpoint covers the bytes
 * already settled plus the zeros still ahead, and the positions must be settled in exactly this
 * order. Apart from that local array no state is kept, and each call builds and returns a new
 * array.
 */
package com.draladex.wasee.utils.faceunity;

import java.security.MessageDigest;

/**
 * Holds the authentication data, stored as SHA-1 checkpoints instead of plain bytes.
 */
public class authpack {
    /**
     * Returns the first four bytes of the SHA-1 digest of {@code c} as a big-endian int, or 0 if hashing fails.
     */
    public static int sha1_32(byte[] c){
        // The whole body sits in one try, so any failure in looking up the algorithm or hashing
        // the input ends in the single fallback return below instead of propagating to the caller.
        try {
            // getInstance returns a new digest object on each call, so nothing carries over from
            // one call to the next and no reset is needed; the algorithm is requested by the name
            // "SHA1".
            MessageDigest sh = MessageDigest.getInstance("SHA1");
            // digest(c) hashes all of c in one pass and returns 20 bytes, of which only the first
            // four are read; a null array throws when its length is taken and is caught below.
            byte[] b = sh.digest(c);
            // Each byte is masked with 0xFF before shifting so a negative byte does not
            // sign-extend into higher bits; the four shifted values occupy separate 8-bit lanes,
            // so adding them is the same as OR-ing them. Example: a digest starting 0x12 0x34 0x56
            // 0x78 gives 0x12000000 + 0x340000 + 0x5600 + 0x78 = 305419896, and a first byte of
            // 0x80 or above makes the int negative, which is why many expected values below are
            // negative.
            return ((b[3] & 0xFF) << 0) +
                    ((b[2] & 0xFF) << 8) +
                    ((b[1] & 0xFF) << 16) +
                    ((b[0] & 0xFF) << 24);

        } catch (Exception e) {
            // Any failure collapses to 0, so a caller cannot tell a failed hash from a digest
            // whose first four bytes are zero; in recoverKeyBytes this means a search loop can
            // break only where its constant is 0, and otherwise it runs to its last candidate.
            return 0x0;
        }
    }

    /**
     * Rebuilds the authentication data one byte at a time: each byte is found by trying the values of a
     * range until the SHA-1 prefix of the whole array matches the expected checkpoint.
     */
    public static byte[] recoverKeyBytes() {
        // All 1110 entries start at zero. Positions not yet searched stay zero while earlier
        // positions are hashed, and that zero tail is part of what each checkpoint covers, so a
        // different length would change every digest and no position would be expected to match.
        byte[] data = new byte[1110];

        // One counter serves every search loop and is re-initialised by each loop header; after a
        // loop it holds either the matching value or the range end, and that leftover is never
        // read.
        int value;
        // Position 0 tries 3 candidates, -34, -33 and -32. If none matches, the loop still ends
        // with data[0] = -32, the last value written, and the method carries on without any error
        // or flag.
        for(value = -34; value < -31; ++value) {
            // The cast leaves value unchanged because every range in this method stays within
            // -128..127; the byte is written before hashing so the trial value is the one
            // digested.
            data[0] = (byte)value;
            // Hashes all 1110 bytes, not just the prefix up to index 0, so each trial costs 1110
            // bytes of SHA-1 input; the comparison uses the signed int form produced by sha1_32.
            if (sha1_32(data) == -350789083) {
                // Stopping here keeps the matching value in data[0]; without the break the loop
                // would go on and overwrite it with later candidates, finally leaving -32.
                break;
            }
        }

        // Index 1 tries 13 values, -49 through -37; its digest already includes the byte settled
        // at index 0, so this search only lines up with its checkpoint once that byte is the one
        // found above.
        for(value = -49; value < -36; ++value) {
            data[1] = (byte)value;
            if (sha1_32(data) == -1861081559) {
                break;
            }
        }

        // Index 2 tries 13 values, -61 through -49, and falls back to -49; bytes 3 to 1109 are
        // still zero at this point and are part of what is hashed.
        for(value = -61; value < -48; ++value) {
            data[2] = (byte)value;
            if (sha1_32(data) == -137062681) {
                break;
            }
        }

        // Index 3 has 18 candidates, 23 through 40, so in the worst case 18 hashes of 1110 bytes
        // each, 19980 bytes of SHA-1 input, are spent on this one position; with no match it keeps
        // 40.
        for(value = 23; value < 41; ++value) {
            data[3] = (byte)value;
            if (sha1_32(data) == -355344028) {
                break;
            }
        }

        for(value = -58; value < -29; ++value) {
            data[4] = (byte)value;
            if (sha1_32(data) == -344225651) {
                break;
            }
        }

        for(value = 95; value < 120; ++value) {
            data[5] = (byte)value;
            if (sha1_32(data) == 1949411390) {
                break;
            }
        }

        // Index 6 tries 16 values from -103 to -88; with no match data[6] is left at -88, the last
        // value written by the loop.
        for(value = -103; value < -87; ++value) {
            data[6] = (byte)value;
            if (sha1_32(data) == -313500943) {
                break;
            }
        }

        for(value = -116; value < -107; ++value) {
            data[7] = (byte)value;
            if (sha1_32(data) == 1116986047) {
                break;
            }
        }

        for(value = -64; value < -48; ++value) {
            data[8] = (byte)value;
            if (sha1_32(data) == 777210688) {
                break;
            }
        }

        // Index 9 searches 77 through 86, 10 candidates; the fallback is 86 because the loop
        // header stops before 87.
        for(value = 77; value < 87; ++value) {
            data[9] = (byte)value;
            if (sha1_32(data) == -1888473941) {
                break;
            }
        }

        for(value = -128; value < -118; ++value) {
            data[10] = (byte)value;
            if (sha1_32(data) == -849806518) {
                break;
            }
        }

        for(value = 72; value < 89; ++value) {
            data[11] = (byte)value;
            if (sha1_32(data) == 720443700) {
                break;
            }
        }

        // Index 12 spans zero, from -12 to 2 (15 candidates), so both signs are tried; -12 is
        // stored as the bit pattern 0xF4, which is 244 when read as unsigned. Fallback is 2.
        for(value = -12; value < 3; ++value) {
            data[12] = (byte)value;
            if (sha1_32(data) == -1763923615) {
                break;
            }
        }

        for(value = -18; value < -7; ++value) {
            data[13] = (byte)value;
            if (sha1_32(data) == -1780875456) {
                break;
            }
        }

        for(value = 85; value < 95; ++value) {
            data[14] = (byte)value;
            if (sha1_32(data) == 440111529) {
                break;
            }
        }

        // Index 15 tries 11 values, 86 through 96; no match leaves 96 in place and the following
        // search still runs, hashing over that leftover.
        for(value = 86; value < 97; ++value) {
            data[15] = (byte)value;
            if (sha1_32(data) == -871086048) {
                break;
            }
        }

        for(value = -42; value < -24; ++value) {
            data[16] = (byte)value;
            if (sha1_32(data) == 2108743387) {
                break;
            }
        }

        for(value = -114; value < -104; ++value) {
            data[17] = (byte)value;
            if (sha1_32(data) == 849837852) {
                break;
            }
        }

        // Index 18 tries 15 values, -21 through -7; a miss leaves -7, and every later checkpoint
        // then hashes over that value instead of the intended one.
        for(value = -21; value < -6; ++value) {
            data[18] = (byte)value;
            if (sha1_32(data) == -786704705) {
                break;
            }
        }

        for(value = 58; value < 71; ++value) {
            data[19] = (byte)value;
            if (sha1_32(data) == 1312990700) {
                break;
            }
        }

        for(value = -4; value < -1; ++value) {
            data[20] = (byte)value;
            if (sha1_32(data) == -1002311653) {
                break;
            }
        }

        // Index 21 searches -12 to -2, 11 candidates; the upper bound -1 is excluded, so -2 is the
        // fallback.
        for(value = -12; value < -1; ++value) {
            data[21] = (byte)value;
            if (sha1_32(data) == -628643294) {
                break;
            }
        }

        for(value = -74; value < -55; ++value) {
            data[22] = (byte)value;
            if (sha1_32(data) == -1235612611) {
                break;
            }
        }

        for(value = 50; value < 72; ++value) {
            data[23] = (byte)value;
            if (sha1_32(data) == 103039164) {
                break;
            }
        }

        // Index 24 tries 14 values from 3 to 16; with no match data[24] stays 16.
        for(value = 3; value < 17; ++value) {
            data[24] = (byte)value;
            if (sha1_32(data) == 1711828040) {
                break;
            }
        }

        for(value = 80; value < 86; ++value) {
            data[25] = (byte)value;
            if (sha1_32(data) == -468646093) {
                break;
            }
        }

        for(value = 94; value < 111; ++value) {
            data[26] = (byte)value;
            if (sha1_32(data) == 1597066343) {
                break;
            }
        }

        // Index 27 has 13 candidates, 91 through 103; fallback 103.
        for(value = 91; value < 104; ++value) {
            data[27] = (byte)value;
            if (sha1_32(data) == -1413463594) {
                break;
            }
        }

        for(value = -26; value < -4; ++value) {
            data[28] = (byte)value;
            if (sha1_32(data) == -2065467141) {
                break;
            }
        }

        for(value = -12; value < 4; ++value) {
            data[29] = (byte)value;
            if (sha1_32(data) == -511917052) {
                break;
            }
        }

        // Index 30 tries 21 values, 55 through 75; a miss leaves 75 and the loop for index 31
        // begins with that value already in the array.
        for(value = 55; value < 76; ++value) {
            data[30] = (byte)value;
            if (sha1_32(data) == 1833804087) {
                break;
            }
        }

        for(value = 70; value < 92; ++value) {
            data[31] = (byte)value;
            if (sha1_32(data) == -1798222365) {
                break;
            }
        }

        for(value = 18; value < 35; ++value) {
            data[32] = (byte)value;
            if (sha1_32(data) == 1286568291) {
                break;
            }
        }

        // Index 33 searches 79 to 94, 16 candidates, falling back to 94.
        for(value = 79; value < 95; ++value) {
            data[33] = (byte)value;
            if (sha1_32(data) == -1656289600) {
                break;
            }
        }

        for(value = -21; value < -9; ++value) {
            data[34] = (byte)value;
            if (sha1_32(data) == -756637286) {
                break;
            }
        }

        for(value = 30; value < 48; ++value) {
            data[35] = (byte)value;
            if (sha1_32(data) == -930433493) {
                break;
            }
        }

        // Index 36 tries 11 values, -59 through -49; no match leaves -49.
        for(value = -59; value < -48; ++value) {
            data[36] = (byte)value;
            if (sha1_32(data) == 1249495263) {
                break;
            }
        }

        for(value = -128; value < -123; ++value) {
            data[37] = (byte)value;
            if (sha1_32(data) == 12445590) {
                break;
            }
        }

        for(value = -108; value < -83; ++value) {
            data[38] = (byte)value;
            if (sha1_32(data) == -1757671830) {
                break;
            }
        }

        // Index 39 has 8 candidates, -60 through -53; fallback -53.
        for(value = -60; value < -52; ++value) {
            data[39] = (byte)value;
            if (sha1_32(data) == -1219770148) {
                break;
            }
        }

        for(value = 107; value < 126; ++value) {
            data[40] = (byte)value;
            if (sha1_32(data) == 479081437) {
                break;
            }
        }

        for(value = -95; value < -78; ++value) {
            data[41] = (byte)value;
            if (sha1_32(data) == -86547560) {
                break;
            }
        }

        // Index 42 searches -56 to -47, 10 candidates; the last one written, -47, stays if nothing
        // matches.
        for(value = -56; value < -46; ++value) {
            data[42] = (byte)value;
            if (sha1_32(data) == 807853358) {
                break;
            }
        }

        for(value = -89; value < -74; ++value) {
            data[43] = (byte)value;
            if (sha1_32(data) == 175145877) {
                break;
            }
        }

        for(value = -66; value < -40; ++value) {
            data[44] = (byte)value;
            if (sha1_32(data) == 570484952) {
                break;
            }
        }

        // Index 45 has 23 candidates, 33 through 55; worst case 23 × 1110 = 25530 bytes hashed for
        // this single position, and a miss leaves 55.
        for(value = 33; value < 56; ++value) {
            data[45] = (byte)value;
            if (sha1_32(data) == -1792384277) {
                break;
            }
        }

        for(value = -128; value < -117; ++value) {
            data[46] = (byte)value;
            if (sha1_32(data) == -592527885) {
                break;
            }
        }

        for(value = 12; value < 30; ++value) {
            data[47] = (byte)value;
            if (sha1_32(data) == 1615256892) {
                break;
            }
        }

        // Index 48 tries 17 values, 97 through 113; fallback 113.
        for(value = 97; value < 114; ++value) {
            data[48] = (byte)value;
            if (sha1_32(data) == -447512924) {
                break;
            }
        }

        for(value = -107; value < -77; ++value) {
            data[49] = (byte)value;
            if (sha1_32(data) == 1911655202) {
                break;
            }
        }

        for(value = -64; value < -47; ++value) {
            data[50] = (byte)value;
            if (sha1_32(data) == 215446021) {
                break;
            }
        }

        // Index 51 searches -84 to -74, 11 candidates, leaving -74 on a miss.
        for(value = -84; value < -73; ++value) {
            data[51] = (byte)value;
            if (sha1_32(data) == -795555629) {
                break;
            }
        }

        for(value = -10; value < -7; ++value) {
            data[52] = (byte)value;
            if (sha1_32(data) == -926249043) {
                break;
            }
        }

        for(value = 13; value < 42; ++value) {
            data[53] = (byte)value;
            if (sha1_32(data) == -161237036) {
                break;
            }
        }

        // Index 54 starts at -128, the smallest byte value, and tries 21 values up to -108;
        // fallback -108.
        for(value = -128; value < -107; ++value) {
            data[54] = (byte)value;
            if (sha1_32(data) == 1743608416) {
                break;
            }
        }

        for(value = 99; value < 117; ++value) {
            data[55] = (byte)value;
            if (sha1_32(data) == 910865093) {
                break;
            }
        }

        for(value = -43; value < -35; ++value) {
            data[56] = (byte)value;
            if (sha1_32(data) == 2139714013) {
                break;
            }
        }

        // Index 57 has only 6 candidates, -122 through -117; fallback -117.
        for(value = -122; value < -116; ++value) {
            data[57] = (byte)value;
            if (sha1_32(data) == 1594723886) {
                break;
            }
        }

        for(value = -49; value < -45; ++value) {
            data[58] = (byte)value;
            if (sha1_32(data) == -1857355) {
                break;
            }
        }

        // Index 59 has just 2 candidates, -60 and -59; if the first does not match, the second is
        // written and kept whether or not its checkpoint matches.
        for(value = -60; value < -58; ++value) {
            data[59] = (byte)value;
            if (sha1_32(data) == -857927447) {
                break;
            }
        }

        // Index 60 tries 13 values, -74 through -62; fallback -62.
        for(value = -74; value < -61; ++value) {
            data[60] = (byte)value;
            if (sha1_32(data) == 721253284) {
                break;
            }
        }

        for(value = -128; value < -115; ++value) {
            data[61] = (byte)value;
            if (sha1_32(data) == 1908382457) {
                break;
            }
        }

        for(value = 59; value < 76; ++value) {
            data[62] = (byte)value;
            if (sha1_32(data) == -1346561897) {
                break;
            }
        }

        // Index 63 spans zero, -23 to 0 (24 candidates); the last candidate is 0, the same as the
        // array's starting value, so a miss leaves this position looking untouched.
        for(value = -23; value < 1; ++value) {
            data[63] = (byte)value;
            if (sha1_32(data) == 1139195911) {
                break;
            }
        }

        for(value = 56; value < 76; ++value) {
            data[64] = (byte)value;
            if (sha1_32(data) == 134882547) {
                break;
            }
        }

        for(value = 71; value < 90; ++value) {
            data[65] = (byte)value;
            if (sha1_32(data) == -537065742) {
                break;
            }
        }

        // Index 66 tries 20 values, -79 through -60; no match leaves -60.
        for(value = -79; value < -59; ++value) {
            data[66] = (byte)value;
            if (sha1_32(data) == -2076675482) {
                break;
            }
        }

        for(value = -85; value < -64; ++value) {
            data[67] = (byte)value;
            if (sha1_32(data) == 976851732) {
                break;
            }
        }

        for(value = 86; value < 106; ++value) {
            data[68] = (byte)value;
            if (sha1_32(data) == -1814033145) {
                break;
            }
        }

        // Index 69 searches -21 to -6, 16 candidates; fallback -6.
        for(value = -21; value < -5; ++value) {
            data[69] = (byte)value;
            if (sha1_32(data) == -1166661818) {
                break;
            }
        }

        for(value = -127; value < -124; ++value) {
            data[70] = (byte)value;
            if (sha1_32(data) == 404275713) {
                break;
            }
        }

        for(value = 46; value < 71; ++value) {
            data[71] = (byte)value;
            if (sha1_32(data) == 5463684) {
                break;
            }
        }

        // Index 72 has 19 candidates, 72 through 90; fallback 90.
        for(value = 72; value < 91; ++value) {
            data[72] = (byte)value;
            if (sha1_32(data) == 369852403) {
                break;
            }
        }

        for(value = -128; value < -118; ++value) {
            data[73] = (byte)value;
            if (sha1_32(data) == 1490248339) {
                break;
            }
        }

        for(value = -115; value < -99; ++value) {
            data[74] = (byte)value;
            if (sha1_32(data) == -1630214319) {
                break;
            }
        }

        // Index 75 tries 9 values, 12 through 20; fallback 20.
        for(value = 12; value < 21; ++value) {
            data[75] = (byte)value;
            if (sha1_32(data) == 445936292) {
                break;
            }
        }

        for(value = 35; value < 39; ++value) {
            data[76] = (byte)value;
            if (sha1_32(data) == 1002203891) {
                break;
            }
        }

        for(value = -3; value < 14; ++value) {
            data[77] = (byte)value;
            if (sha1_32(data) == -1624633926) {
                break;
            }
        }

        // Index 78 starts at -128 and tries 19 values up to -110; fallback -110.
        for(value = -128; value < -109; ++value) {
            data[78] = (byte)value;
            if (sha1_32(data) == 540787559) {
                break;
            }
        }

        for(value = 61; value < 74; ++value) {
            data[79] = (byte)value;
            if (sha1_32(data) == -1426499394) {
                break;
            }
        }

        for(value = -32; value < -24; ++value) {
            data[80] = (byte)value;
            if (sha1_32(data) == 1755096882) {
                break;
            }
        }

        // Index 81 searches 8 to 21, 14 candidates; a miss leaves 21.
        for(value = 8; value < 22; ++value) {
            data[81] = (byte)value;
            if (sha1_32(data) == -1499271199) {
                break;
            }
        }

        for(value = 91; value < 110; ++value) {
            data[82] = (byte)value;
            if (sha1_32(data) == 2038322330) {
                break;
            }
        }

        for(value = -97; value < -89; ++value) {
            data[83] = (byte)value;
            if (sha1_32(data) == 1513358786) {
                break;
            }
        }

        // Index 84 tries 19 values from -96 to -78; fallback -78.
        for(value = -96; value < -77; ++value) {
            data[84] = (byte)value;
            if (sha1_32(data) == 1438682035) {
                break;
            }
        }

        for(value = -1; value < 10; ++value) {
            data[85] = (byte)value;
            if (sha1_32(data) == 1962232623) {
                break;
            }
        }

        for(value = 56; value < 71; ++value) {
            data[86] = (byte)value;
            if (sha1_32(data) == 1214102335) {
                break;
            }
        }

        // Index 87 has 17 candidates, 101 through 117; fallback 117.
        for(value = 101; value < 118; ++value) {
            data[87] = (byte)value;
            if (sha1_32(data) == 1387940869) {
                break;
            }
        }

        for(value = 40; value < 57; ++value) {
            data[88] = (byte)value;
            if (sha1_32(data) == -618014430) {
                break;
            }
        }

        for(value = -49; value < -34; ++value) {
            data[89] = (byte)value;
            if (sha1_32(data) == 871835224) {
                break;
            }
        }

        // Index 90 tries 16 values, 105 through 120; fallback 120.
        for(value = 105; value < 121; ++value) {
            data[90] = (byte)value;
            if (sha1_32(data) == -1804984915) {
                break;
            }
        }

        for(value = 45; value < 66; ++value) {
            data[91] = (byte)value;
            if (sha1_32(data) == -1471699384) {
                break;
            }
        }

        for(value = 52; value < 68; ++value) {
            data[92] = (byte)value;
            if (sha1_32(data) == -161712980) {
                break;
            }
        }

        // Index 93 searches 35 to 53, 19 candidates; fallback 53.
        for(value = 35; value < 54; ++value) {
            data[93] = (byte)value;
            if (sha1_32(data) == 403403488) {
                break;
            }
        }

        for(value = -41; value < -35; ++value) {
            data[94] = (byte)value;
            if (sha1_32(data) == 1144343523) {
                break;
            }
        }

        for(value = -77; value < -52; ++value) {
            data[95] = (byte)value;
            if (sha1_32(data) == -1279589649) {
                break;
            }
        }

        // Index 96 tries 20 values, -105 through -86; fallback -86.
        for(value = -105; value < -85; ++value) {
            data[96] = (byte)value;
            if (sha1_32(data) == -1488184357) {
                break;
            }
        }

        for(value = -56; value < -51; ++value) {
            data[97] = (byte)value;
            if (sha1_32(data) == 1441540397) {
                break;
            }
        }

        for(value = -62; value < -42; ++value) {
            data[98] = (byte)value;
            if (sha1_32(data) == -791098524) {
                break;
            }
        }

        // Index 99 has 16 candidates, 77 through 92; fallback 92.
        for(value = 77; value < 93; ++value) {
            data[99] = (byte)value;
            if (sha1_32(data) == 538297897) {
                break;
            }
        }

        for(value = -93; value < -79; ++value) {
            data[100] = (byte)value;
            if (sha1_32(data) == -1261592960) {
                break;
            }
        }

        for(value = 66; value < 74; ++value) {
            data[101] = (byte)value;
            if (sha1_32(data) == 1737745995) {
                break;
            }
        }

        // Index 102 tries 23 values from -83 to -61; a miss leaves -61, and the 1007 later
        // positions are then searched against a digest that includes it.
        for(value = -83; value < -60; ++value) {
            data[102] = (byte)value;
            if (sha1_32(data) == 1954106318) {
                break;
            }
        }

        for(value = -12; value < 16; ++value) {
            data[103] = (byte)value;
            if (sha1_32(data) == 587801715) {
                break;
            }
        }

        for(value = 85; value < 101; ++value) {
            data[104] = (byte)value;
            if (sha1_32(data) == -472671565) {
                break;
            }
        }

        // Index 105 searches -88 to -80, 9 candidates; fallback -80.
        for(value = -88; value < -79; ++value) {
            data[105] = (byte)value;
            if (sha1_32(data) == 2099798162) {
                break;
            }
        }

        for(value = 99; value < 105; ++value) {
            data[106] = (byte)value;
            if (sha1_32(data) == -1715627995) {
                break;
            }
        }

        for(value = 27; value < 45; ++value) {
            data[107] = (byte)value;
            if (sha1_32(data) == 1429134774) {
                break;
            }
        }

        // Index 108 tries 15 values, 21 through 35; fallback 35.
        for(value = 21; value < 36; ++value) {
            data[108] = (byte)value;
            if (sha1_32(data) == 1555905707) {
                break;
            }
        }

        for(value = 28; value < 44; ++value) {
            data[109] = (byte)value;
            if (sha1_32(data) == 922617417) {
                break;
            }
        }

        for(value = -43; value < -37; ++value) {
            data[110] = (byte)value;
            if (sha1_32(data) == -1317805183) {
                break;
            }
        }

        // Index 111 has 23 candidates, 28 through 50; fallback 50.
        for(value = 28; value < 51; ++value) {
            data[111] = (byte)value;
            if (sha1_32(data) == -1468949103) {
                break;
            }
        }

        for(value = -27; value < -13; ++value) {
            data[112] = (byte)value;
            if (sha1_32(data) == 756142335) {
                break;
            }
        }

        for(value = 97; value < 112; ++value) {
            data[113] = (byte)value;
            if (sha1_32(data) == 1064956525) {
                break;
            }
        }

        // Index 114 tries 16 values from 83 to 98; fallback 98.
        for(value = 83; value < 99; ++value) {
            data[114] = (byte)value;
            if (sha1_32(data) == -1707137760) {
                break;
            }
        }

        for(value = 85; value < 93; ++value) {
            data[115] = (byte)value;
            if (sha1_32(data) == -912220075) {
                break;
            }
        }

        for(value = -7; value < 8; ++value) {
            data[116] = (byte)value;
            if (sha1_32(data) == 701226043) {
                break;
            }
        }

        // Index 117 searches 70 to 77, 8 candidates; fallback 77.
        for(value = 70; value < 78; ++value) {
            data[117] = (byte)value;
            if (sha1_32(data) == 337483943) {
                break;
            }
        }

        for(value = 114; value < 127; ++value) {
            data[118] = (byte)value;
            if (sha1_32(data) == 875077505) {
                break;
            }
        }

        for(value = -92; value < -86; ++value) {
            data[119] = (byte)value;
            if (sha1_32(data) == -1989949970) {
                break;
            }
        }

        // Index 120 tries 6 values, -107 through -102; fallback -102.
        for(value = -107; value < -101; ++value) {
            data[120] = (byte)value;
            if (sha1_32(data) == 1983699681) {
                break;
            }
        }

        for(value = -41; value < -26; ++value) {
            data[121] = (byte)value;
            if (sha1_32(data) == 109131429) {
                break;
            }
        }

        for(value = -120; value < -103; ++value) {
            data[122] = (byte)value;
            if (sha1_32(data) == 2037511477) {
                break;
            }
        }

        // Index 123 has 12 candidates, -111 through -100; fallback -100.
        for(value = -111; value < -99; ++value) {
            data[123] = (byte)value;
            if (sha1_32(data) == -500945119) {
                break;
            }
        }

        for(value = 82; value < 107; ++value) {
            data[124] = (byte)value;
            if (sha1_32(data) == -467365268) {
                break;
            }
        }

        for(value = 54; value < 77; ++value) {
            data[125] = (byte)value;
            if (sha1_32(data) == -1756047865) {
                break;
            }
        }

        // Index 126 tries 18 values, 31 through 48; fallback 48.
        for(value = 31; value < 49; ++value) {
            data[126] = (byte)value;
            if (sha1_32(data) == 1184893693) {
                break;
            }
        }

        for(value = -14; value < -11; ++value) {
            data[127] = (byte)value;
            if (sha1_32(data) == -1264704407) {
                break;
            }
        }

        for(value = 42; value < 62; ++value) {
            data[128] = (byte)value;
            if (sha1_32(data) == -47927151) {
                break;
            }
        }

        // Index 129 searches -114 to -97, 18 candidates; fallback -97.
        for(value = -114; value < -96; ++value) {
            data[129] = (byte)value;
            if (sha1_32(data) == 1718072669) {
                break;
            }
        }

        for(value = 44; value < 68; ++value) {
            data[130] = (byte)value;
            if (sha1_32(data) == -1880990707) {
                break;
            }
        }

        for(value = 24; value < 50; ++value) {
            data[131] = (byte)value;
            if (sha1_32(data) == -1941049201) {
                break;
            }
        }

        // Index 132 tries 7 values, -66 through -60; fallback -60.
        for(value = -66; value < -59; ++value) {
            data[132] = (byte)value;
            if (sha1_32(data) == 2035917897) {
                break;
            }
        }

        for(value = -19; value < 5; ++value) {
            data[133] = (byte)value;
            if (sha1_32(data) == -1973765533) {
                break;
            }
        }

        for(value = -109; value < -83; ++value) {
            data[134] = (byte)value;
            if (sha1_32(data) == 974914875) {
                break;
            }
        }

        // Index 135 has 13 candidates, -29 through -17; fallback -17.
        for(value = -29; value < -16; ++value) {
            data[135] = (byte)value;
            if (sha1_32(data) == 355410643) {
                break;
            }
        }

        for(value = 81; value < 94; ++value) {
            data[136] = (byte)value;
            if (sha1_32(data) == -19870118) {
                break;
            }
        }

        for(value = 76; value < 83; ++value) {
            data[137] = (byte)value;
            if (sha1_32(data) == -1407302996) {
                break;
            }
        }

        // Index 138 tries 11 values from 35 to 45; fallback 45.
        for(value = 35; value < 46; ++value) {
            data[138] = (byte)value;
            if (sha1_32(data) == -225195967) {
                break;
            }
        }

        for(value = -18; value < -11; ++value) {
            data[139] = (byte)value;
            if (sha1_32(data) == 280812227) {
                break;
            }
        }

        for(value = 63; value < 69; ++value) {
            data[140] = (byte)value;
            if (sha1_32(data) == 877820949) {
                break;
            }
        }

        // Index 141 has 25 candidates, 14 through 38; worst case that is 25 × 1110 = 27750 bytes
        // hashed, and a miss leaves 38.
        for(value = 14; value < 39; ++value) {
            data[141] = (byte)value;
            if (sha1_32(data) == 1243591091) {
                break;
            }
        }

        for(value = -59; value < -37; ++value) {
            data[142] = (byte)value;
            if (sha1_32(data) == 830802540) {
                break;
            }
        }

        for(value = 48; value < 63; ++value) {
            data[143] = (byte)value;
            if (sha1_32(data) == 2098881163) {
                break;
            }
        }

        // Index 144 tries only 5 values, 63 through 67; fallback 67.
        for(value = 63; value < 68; ++value) {
            data[144] = (byte)value;
            if (sha1_32(data) == -1968715992) {
                break;
            }
        }

        for(value = 39; value < 64; ++value) {
            data[145] = (byte)value;
            if (sha1_32(data) == -342507971) {
                break;
            }
        }

        for(value = -75; value < -55; ++value) {
            data[146] = (byte)value;
            if (sha1_32(data) == 105826029) {
                break;
            }
        }

        // Index 147 searches 17 to 27, 11 candidates; fallback 27.
        for(value = 17; value < 28; ++value) {
            data[147] = (byte)value;
            if (sha1_32(data) == 807529042) {
                break;
            }
        }

        for(value = -26; value < -16; ++value) {
            data[148] = (byte)value;
            if (sha1_32(data) == 983283364) {
                break;
            }
        }

        for(value = -87; value < -75; ++value) {
            data[149] = (byte)value;
            if (sha1_32(data) == 913187425) {
                break;
            }
        }

        // Index 150 spans zero, -23 through 1 (25 candidates); -23 is stored as 0xE9, 233
        // unsigned. Fallback 1.
        for(value = -23; value < 2; ++value) {
            data[150] = (byte)value;
            if (sha1_32(data) == -1257919425) {
                break;
            }
        }

        for(value = -83; value < -60; ++value) {
            data[151] = (byte)value;
            if (sha1_32(data) == -1083658898) {
                break;
            }
        }

        for(value = 107; value < 112; ++value) {
            data[152] = (byte)value;
            if (sha1_32(data) == -494757349) {
                break;
            }
        }

        // Index 153 tries 15 values, -54 through -40; fallback -40.
        for(value = -54; value < -39; ++value) {
            data[153] = (byte)value;
            if (sha1_32(data) == -1431648556) {
                break;
            }
        }

        for(value = 53; value < 78; ++value) {
            data[154] = (byte)value;
            if (sha1_32(data) == -1777712483) {
                break;
            }
        }

        for(value = -85; value < -58; ++value) {
            data[155] = (byte)value;
            if (sha1_32(data) == -1552729179) {
                break;
            }
        }

        // Index 156 has 16 candidates, -66 through -51; fallback -51.
        for(value = -66; value < -50; ++value) {
            data[156] = (byte)value;
            if (sha1_32(data) == 1546609687) {
                break;
            }
        }

        for(value = 43; value < 63; ++value) {
            data[157] = (byte)value;
            if (sha1_32(data) == 651266046) {
                break;
            }
        }

        for(value = -82; value < -64; ++value) {
            data[158] = (byte)value;
            if (sha1_32(data) == -2077495805) {
                break;
            }
        }

        // Index 159 tries 7 values, -97 through -91; fallback -91.
        for(value = -97; value < -90; ++value) {
            data[159] = (byte)value;
            if (sha1_32(data) == -496839081) {
                break;
            }
        }

        for(value = 8; value < 24; ++value) {
            data[160] = (byte)value;
            if (sha1_32(data) == -1263371789) {
                break;
            }
        }

        for(value = 91; value < 109; ++value) {
            data[161] = (byte)value;
            if (sha1_32(data) == 715640298) {
                break;
            }
        }

        // Index 162 searches -51 to -38, 14 candidates; fallback -38.
        for(value = -51; value < -37; ++value) {
            data[162] = (byte)value;
            if (sha1_32(data) == -2108212756) {
                break;
            }
        }

        // Index 163 runs up to value < 128, so 127, the largest byte value, is the last of its 18
        // candidates and the cast never wraps to a negative byte; fallback 127.
        for(value = 110; value < 128; ++value) {
            data[163] = (byte)value;
            if (sha1_32(data) == -1328612969) {
                break;
            }
        }

        for(value = -38; value < -31; ++value) {
            data[164] = (byte)value;
            if (sha1_32(data) == 1263428879) {
                break;
            }
        }

        // Index 165 tries 21 values, 40 through 60; fallback 60.
        for(value = 40; value < 61; ++value) {
            data[165] = (byte)value;
            if (sha1_32(data) == 263242309) {
                break;
            }
        }

        for(value = 7; value < 14; ++value) {
            data[166] = (byte)value;
            if (sha1_32(data) == -144254913) {
                break;
            }
        }

        for(value = 8; value < 35; ++value) {
            data[167] = (byte)value;
            if (sha1_32(data) == -421918963) {
                break;
            }
        }

        // Index 168 has 15 candidates, 113 through 127; as at index 163 the bound 128 is never
        // written, and a miss leaves 127.
        for(value = 113; value < 128; ++value) {
            data[168] = (byte)value;
            if (sha1_32(data) == 1253022379) {
                break;
            }
        }

        for(value = 27; value < 50; ++value) {
            data[169] = (byte)value;
            if (sha1_32(data) == -390253044) {
                break;
            }
        }

        for(value = 97; value < 120; ++value) {
            data[170] = (byte)value;
            if (sha1_32(data) == -1912506044) {
                break;
            }
        }

        // Index 171 tries 14 values, 103 through 116; fallback 116.
        for(value = 103; value < 117; ++value) {
            data[171] = (byte)value;
            if (sha1_32(data) == -1265052314) {
                break;
            }
        }

        for(value = -124; value < -97; ++value) {
            data[172] = (byte)value;
            if (sha1_32(data) == 99393008) {
                break;
            }
        }

        // Index 173 has only 4 candidates, 49 through 52; fallback 52.
        for(value = 49; value < 53; ++value) {
            data[173] = (byte)value;
            if (sha1_32(data) == 1353805794) {
                break;
            }
        }

        // Index 174 searches 114 to 125, 12 candidates; fallback 125.
        for(value = 114; value < 126; ++value) {
            data[174] = (byte)value;
            if (sha1_32(data) == -530656021) {
                break;
            }
        }

        for(value = 66; value < 82; ++value) {
            data[175] = (byte)value;
            if (sha1_32(data) == -1731256129) {
                break;
            }
        }

        for(value = -7; value < 12; ++value) {
            data[176] = (byte)value;
            if (sha1_32(data) == 339208278) {
                break;
            }
        }

        // Index 177 tries 19 values, 25 through 43; fallback 43.
        for(value = 25; value < 44; ++value) {
            data[177] = (byte)value;
            if (sha1_32(data) == -936115187) {
                break;
            }
        }

        // Index 178 starts at 0, the value the slot already holds, so the first trial rewrites the
        // same byte; 16 candidates in all, falling back to 15.
        for(value = 0; value < 16; ++value) {
            data[178] = (byte)value;
            if (sha1_32(data) == -1267721390) {
                break;
            }
        }

        for(value = 73; value < 94; ++value) {
            data[179] = (byte)value;
            if (sha1_32(data) == 250514573) {
                break;
            }
        }

        // Index 180 tries 13 values, 98 through 110; fallback 110.
        for(value = 98; value < 111; ++value) {
            data[180] = (byte)value;
            if (sha1_32(data) == 1637874074) {
                break;
            }
        }

        for(value = -1; value < 25; ++value) {
            data[181] = (byte)value;
            if (sha1_32(data) == -1259278496) {
                break;
            }
        }

        for(value = 3; value < 28; ++value) {
            data[182] = (byte)value;
            if (sha1_32(data) == 1030623488) {
                break;
            }
        }

        // Index 183 starts at -128 and has 12 candidates up to -117; fallback -117.
        for(value = -128; value < -116; ++value) {
            data[183] = (byte)value;
            if (sha1_32(data) == 681416014) {
                break;
            }
        }

        for(value = -74; value < -62; ++value) {
            data[184] = (byte)value;
            if (sha1_32(data) == -1337471703) {
                break;
            }
        }

        for(value = 29; value < 57; ++value) {
            data[185] = (byte)value;
            if (sha1_32(data) == 1127061530) {
                break;
            }
        }

        // Index 186 searches 58 to 67, 10 candidates; fallback 67.
        for(value = 58; value < 68; ++value) {
            data[186] = (byte)value;
            if (sha1_32(data) == -928852690) {
                break;
            }
        }

        for(value = -18; value < -2; ++value) {
            data[187] = (byte)value;
            if (sha1_32(data) == 236139432) {
                break;
            }
        }

        for(value = -45; value < -23; ++value) {
            data[188] = (byte)value;
            if (sha1_32(data) == -294193385) {
                break;
            }
        }

        // Index 189 tries 6 values, -43 through -38; fallback -38.
        for(value = -43; value < -37; ++value) {
            data[189] = (byte)value;
            if (sha1_32(data) == -2118530268) {
                break;
            }
        }

        for(value = 92; value < 114; ++value) {
            data[190] = (byte)value;
            if (sha1_32(data) == 1879058635) {
                break;
            }
        }

        for(value = 19; value < 32; ++value) {
            data[191] = (byte)value;
            if (sha1_32(data) == -1641503119) {
                break;
            }
        }

        // Index 192 has 25 candidates, 42 through 66; fallback 66.
        for(value = 42; value < 67; ++value) {
            data[192] = (byte)value;
            if (sha1_32(data) == -1130321000) {
                break;
            }
        }

        for(value = 58; value < 83; ++value) {
            data[193] = (byte)value;
            if (sha1_32(data) == 981593336) {
                break;
            }
        }

        for(value = 12; value < 20; ++value) {
            data[194] = (byte)value;
            if (sha1_32(data) == 1573876183) {
                break;
            }
        }

        // Index 195 tries 19 values, -94 through -76; fallback -76.
        for(value = -94; value < -75; ++value) {
            data[195] = (byte)value;
            if (sha1_32(data) == 1795235033) {
                break;
            }
        }

        for(value = -41; value < -23; ++value) {
            data[196] = (byte)value;
            if (sha1_32(data) == -1926803269) {
                break;
            }
        }

        for(value = -100; value < -73; ++value) {
            data[197] = (byte)value;
            if (sha1_32(data) == -1415891558) {
                break;
            }
        }

        // Index 198 searches 63 to 79, 17 candidates; fallback 79.
        for(value = 63; value < 80; ++value) {
            data[198] = (byte)value;
            if (sha1_32(data) == 300283615) {
                break;
            }
        }

        for(value = -59; value < -29; ++value) {
            data[199] = (byte)value;
            if (sha1_32(data) == -31048) {
                break;
            }
        }

        for(value = -108; value < -86; ++value) {
            data[200] = (byte)value;
            if (sha1_32(data) == 510146927) {
                break;
            }
        }

        // Index 201 tries 26 values, -102 through -77; fallback -77.
        for(value = -102; value < -76; ++value) {
            data[201] = (byte)value;
            if (sha1_32(data) == 607183045) {
                break;
            }
        }

        for(value = 88; value < 99; ++value) {
            data[202] = (byte)value;
            if (sha1_32(data) == 1356155592) {
                break;
            }
        }

        for(value = 73; value < 80; ++value) {
            data[203] = (byte)value;
            if (sha1_32(data) == 1879317739) {
                break;
            }
        }

        // Index 204 has 11 candidates, -127 through -117; fallback -117.
        for(value = -127; value < -116; ++value) {
            data[204] = (byte)value;
            if (sha1_32(data) == -342476243) {
                break;
            }
        }

        for(value = 38; value < 52; ++value) {
            data[205] = (byte)value;
            if (sha1_32(data) == 1858833356) {
                break;
            }
        }

        for(value = -127; value < -111; ++value) {
            data[206] = (byte)value;
            if (sha1_32(data) == 1392491375) {
                break;
            }
        }

        // Index 207 tries 27 values from -37 to -11; fallback -11.
        for(value = -37; value < -10; ++value) {
            data[207] = (byte)value;
            if (sha1_32(data) == 632669704) {
                break;
            }
        }

        for(value = 110; value < 127; ++value) {
            data[208] = (byte)value;
            if (sha1_32(data) == -1830689197) {
                break;
            }
        }

        for(value = -84; value < -73; ++value) {
            data[209] = (byte)value;
            if (sha1_32(data) == 1977000615) {
                break;
            }
        }

        // Index 210 spans zero, -13 through 10 (24 candidates); -13 is stored as 0xF3, 243
        // unsigned. Fallback 10.
        for(value = -13; value < 11; ++value) {
            data[210] = (byte)value;
            if (sha1_32(data) == -1245983930) {
                break;
            }
        }

        for(value = -75; value < -62; ++value) {
            data[211] = (byte)value;
            if (sha1_32(data) == -1780978841) {
                break;
            }
        }

        for(value = -75; value < -61; ++value) {
            data[212] = (byte)value;
            if (sha1_32(data) == -755128076) {
                break;
            }
        }

        // Index 213 tries 7 values, -55 through -49; fallback -49.
        for(value = -55; value < -48; ++value) {
            data[213] = (byte)value;
            if (sha1_32(data) == 960052300) {
                break;
            }
        }

        for(value = 67; value < 85; ++value) {
            data[214] = (byte)value;
            if (sha1_32(data) == 1184828145) {
                break;
            }
        }

        for(value = 29; value < 53; ++value) {
            data[215] = (byte)value;
            if (sha1_32(data) == -697773296) {
                break;
            }
        }

        // Index 216 has 21 candidates, -30 through -10; fallback -10.
        for(value = -30; value < -9; ++value) {
            data[216] = (byte)value;
            if (sha1_32(data) == -2054962709) {
                break;
            }
        }

        for(value = 71; value < 97; ++value) {
            data[217] = (byte)value;
            if (sha1_32(data) == -1248912349) {
                break;
            }
        }

        for(value = 48; value < 61; ++value) {
            data[218] = (byte)value;
            if (sha1_32(data) == 1045401828) {
                break;
            }
        }

        // Index 219 tries 19 values, -122 through -104; fallback -104.
        for(value = -122; value < -103; ++value) {
            data[219] = (byte)value;
            if (sha1_32(data) == -748872624) {
                break;
            }
        }

        for(value = 64; value < 72; ++value) {
            data[220] = (byte)value;
            if (sha1_32(data) == 58047971) {
                break;
            }
        }

        for(value = 108; value < 121; ++value) {
            data[221] = (byte)value;
            if (sha1_32(data) == -1849987224) {
                break;
            }
        }

        // Index 222 spans zero, -9 through 7 (17 candidates); fallback 7.
        for(value = -9; value < 8; ++value) {
            data[222] = (byte)value;
            if (sha1_32(data) == 596974639) {
                break;
            }
        }

        for(value = -58; value < -51; ++value) {
            data[223] = (byte)value;
            if (sha1_32(data) == 2105114126) {
                break;
            }
        }

        for(value = 72; value < 80; ++value) {
            data[224] = (byte)value;
            if (sha1_32(data) == -968179064) {
                break;
            }
        }

        // Index 225 searches 92 to 113, 22 candidates; fallback 113.
        for(value = 92; value < 114; ++value) {
            data[225] = (byte)value;
            if (sha1_32(data) == -1437317301) {
                break;
            }
        }

        for(value = 111; value < 124; ++value) {
            data[226] = (byte)value;
            if (sha1_32(data) == -1952095114) {
                break;
            }
        }

        for(value = 52; value < 71; ++value) {
            data[227] = (byte)value;
            if (sha1_32(data) == 1432380942) {
                break;
            }
        }

        // Index 228 tries 10 values, 74 through 83; fallback 83.
        for(value = 74; value < 84; ++value) {
            data[228] = (byte)value;
            if (sha1_32(data) == 694230772) {
                break;
            }
        }

        for(value = -30; value < -17; ++value) {
            data[229] = (byte)value;
            if (sha1_32(data) == -513794528) {
                break;
            }
        }

        for(value = -78; value < -51; ++value) {
            data[230] = (byte)value;
            if (sha1_32(data) == 760603618) {
                break;
            }
        }

        // Index 231 has 16 candidates, 44 through 59; fallback 59.
        for(value = 44; value < 60; ++value) {
            data[231] = (byte)value;
            if (sha1_32(data) == -1166691139) {
                break;
            }
        }

        // Index 232 ends at value < 128, so its 10 candidates run 118 through 127; fallback 127.
        for(value = 118; value < 128; ++value) {
            data[232] = (byte)value;
            if (sha1_32(data) == 1584362961) {
                break;
            }
        }

        for(value = -73; value < -56; ++value) {
            data[233] = (byte)value;
            if (sha1_32(data) == -756709796) {
                break;
            }
        }

        // Index 234 tries 15 values, -33 through -19; fallback -19.
        for(value = -33; value < -18; ++value) {
            data[234] = (byte)value;
            if (sha1_32(data) == 1255762333) {
                break;
            }
        }

        for(value = -89; value < -70; ++value) {
            data[235] = (byte)value;
            if (sha1_32(data) == -1042721788) {
                break;
            }
        }

        for(value = -17; value < -4; ++value) {
            data[236] = (byte)value;
            if (sha1_32(data) == -376711428) {
                break;
            }
        }

        // Index 237 starts at 1, so the zero the slot held is never tried; 19 candidates up to 19,
        // which is also the fallback.
        for(value = 1; value < 20; ++value) {
            data[237] = (byte)value;
            if (sha1_32(data) == 1487826226) {
                break;
            }
        }

        for(value = -17; value < 0; ++value) {
            data[238] = (byte)value;
            if (sha1_32(data) == -2096839310) {
                break;
            }
        }

        for(value = 30; value < 49; ++value) {
            data[239] = (byte)value;
            if (sha1_32(data) == 279880503) {
                break;
            }
        }

        // Index 240 has 6 candidates, -9 through -4; fallback -4.
        for(value = -9; value < -3; ++value) {
            data[240] = (byte)value;
            if (sha1_32(data) == 26013666) {
                break;
            }
        }

        for(value = 44; value < 66; ++value) {
            data[241] = (byte)value;
            if (sha1_32(data) == -180307944) {
                break;
            }
        }

        for(value = 61; value < 74; ++value) {
            data[242] = (byte)value;
            if (sha1_32(data) == 1964100900) {
                break;
            }
        }

        // Index 243 tries 15 values, 95 through 109; fallback 109.
        for(value = 95; value < 110; ++value) {
            data[243] = (byte)value;
            if (sha1_32(data) == 2040525505) {
                break;
            }
        }

        for(value = -113; value < -99; ++value) {
            data[244] = (byte)value;
            if (sha1_32(data) == -2122768105) {
                break;
            }
        }

        for(value = -124; value < -106; ++value) {
            data[245] = (byte)value;
            if (sha1_32(data) == 301347141) {
                break;
            }
        }

        // Index 246 searches -72 to -57, 16 candidates; fallback -57.
        for(value = -72; value < -56; ++value) {
            data[246] = (byte)value;
            if (sha1_32(data) == -392635790) {
                break;
            }
        }

        for(value = -127; value < -108; ++value) {
            data[247] = (byte)value;
            if (sha1_32(data) == -1595990630) {
                break;
            }
        }

        for(value = -128; value < -115; ++value) {
            data[248] = (byte)value;
            if (sha1_32(data) == -845602177) {
                break;
            }
        }

        // Index 249 has 29 candidates, -84 through -56; worst case 29 × 1110 = 32190 bytes hashed
        // here, and a miss leaves -56.
        for(value = -84; value < -55; ++value) {
            data[249] = (byte)value;
            if (sha1_32(data) == 50777221) {
                break;
            }
        }

        for(value = 49; value < 69; ++value) {
            data[250] = (byte)value;
            if (sha1_32(data) == -634573475) {
                break;
            }
        }

        for(value = 42; value < 56; ++value) {
            data[251] = (byte)value;
            if (sha1_32(data) == -424926995) {
                break;
            }
        }

        // Index 252 tries 15 values, 44 through 58; fallback 58.
        for(value = 44; value < 59; ++value) {
            data[252] = (byte)value;
            if (sha1_32(data) == -1514293949) {
                break;
            }
        }

        for(value = -36; value < -17; ++value) {
            data[253] = (byte)value;
            if (sha1_32(data) == -1605350179) {
                break;
            }
        }

        for(value = 71; value < 81; ++value) {
            data[254] = (byte)value;
            if (sha1_32(data) == -2104390034) {
                break;
            }
        }

        // Index 255 has 13 candidates, -86 through -74; fallback -74.
        for(value = -86; value < -73; ++value) {
            data[255] = (byte)value;
            if (sha1_32(data) == -987271432) {
                break;
            }
        }

        for(value = -11; value < 6; ++value) {
            data[256] = (byte)value;
            if (sha1_32(data) == -1048512970) {
                break;
            }
        }

        for(value = 72; value < 86; ++value) {
            data[257] = (byte)value;
            if (sha1_32(data) == 1786742299) {
                break;
            }
        }

        // Index 258 tries 15 values, 54 through 68; fallback 68.
        for(value = 54; value < 69; ++value) {
            data[258] = (byte)value;
            if (sha1_32(data) == -563874750) {
                break;
            }
        }

        for(value = -80; value < -67; ++value) {
            data[259] = (byte)value;
            if (sha1_32(data) == -480395921) {
                break;
            }
        }

        for(value = -21; value < -11; ++value) {
            data[260] = (byte)value;
            if (sha1_32(data) == 666093628) {
                break;
            }
        }

        // Index 261 searches 103 to 110, 8 candidates; fallback 110.
        for(value = 103; value < 111; ++value) {
            data[261] = (byte)value;
            if (sha1_32(data) == 128981693) {
                break;
            }
        }

        for(value = -128; value < -117; ++value) {
            data[262] = (byte)value;
            if (sha1_32(data) == -44656685) {
                break;
            }
        }

        for(value = -51; value < -41; ++value) {
            data[263] = (byte)value;
            if (sha1_32(data) == -740044863) {
                break;
            }
        }

        // Index 264 tries 27 values, 59 through 85; fallback 85.
        for(value = 59; value < 86; ++value) {
            data[264] = (byte)value;
            if (sha1_32(data) == -124175144) {
                break;
            }
        }

        for(value = -87; value < -75; ++value) {
            data[265] = (byte)value;
            if (sha1_32(data) == -717679176) {
                break;
            }
        }

        for(value = 95; value < 114; ++value) {
            data[266] = (byte)value;
            if (sha1_32(data) == -1851793435) {
                break;
            }
        }

        // Index 267 has 9 candidates, -83 through -75; fallback -75.
        for(value = -83; value < -74; ++value) {
            data[267] = (byte)value;
            if (sha1_32(data) == 2076478782) {
                break;
            }
        }

        for(value = -100; value < -85; ++value) {
            data[268] = (byte)value;
            if (sha1_32(data) == -92619436) {
                break;
            }
        }

        for(value = -46; value < -39; ++value) {
            data[269] = (byte)value;
            if (sha1_32(data) == 2136438534) {
                break;
            }
        }

        // Index 270 tries 11 values, -113 through -103; fallback -103.
        for(value = -113; value < -102; ++value) {
            data[270] = (byte)value;
            if (sha1_32(data) == 803661139) {
                break;
            }
        }

        // Index 271 has 18 candidates ending at 127, the top byte value, because the bound is 128;
        // fallback 127.
        for(value = 110; value < 128; ++value) {
            data[271] = (byte)value;
            if (sha1_32(data) == 1780360599) {
                break;
            }
        }

        for(value = 61; value < 79; ++value) {
            data[272] = (byte)value;
            if (sha1_32(data) == -1698658274) {
                break;
            }
        }

        // Index 273 spans zero, -5 through 22 (28 candidates); -5 is stored as 0xFB, 251 unsigned.
        // Fallback 22.
        for(value = -5; value < 23; ++value) {
            data[273] = (byte)value;
            if (sha1_32(data) == -1547419855) {
                break;
            }
        }

        for(value = -71; value < -50; ++value) {
            data[274] = (byte)value;
            if (sha1_32(data) == -1413606705) {
                break;
            }
        }

        for(value = -128; value < -114; ++value) {
            data[275] = (byte)value;
            if (sha1_32(data) == -283037801) {
                break;
            }
        }

        // Index 276 tries 13 values, 62 through 74; fallback 74.
        for(value = 62; value < 75; ++value) {
            data[276] = (byte)value;
            if (sha1_32(data) == -248172526) {
                break;
            }
        }

        for(value = -53; value < -31; ++value) {
            data[277] = (byte)value;
            if (sha1_32(data) == -679094645) {
                break;
            }
        }

        for(value = -19; value < 6; ++value) {
            data[278] = (byte)value;
            if (sha1_32(data) == 1659403008) {
                break;
            }
        }

        // Index 279 searches -94 to -87, 8 candidates; fallback -87.
        for(value = -94; value < -86; ++value) {
            data[279] = (byte)value;
            if (sha1_32(data) == -694001670) {
                break;
            }
        }

        for(value = -106; value < -82; ++value) {
            data[280] = (byte)value;
            if (sha1_32(data) == -437460613) {
                break;
            }
        }

        for(value = -30; value < -17; ++value) {
            data[281] = (byte)value;
            if (sha1_32(data) == -1404538422) {
                break;
            }
        }

        // Index 282 spans zero, -8 through 12 (21 candidates); -8 is stored as 0xF8, 248 unsigned.
        // Fallback 12.
        for(value = -8; value < 13; ++value) {
            data[282] = (byte)value;
            if (sha1_32(data) == -574824960) {
                break;
            }
        }

        for(value = -76; value < -65; ++value) {
            data[283] = (byte)value;
            if (sha1_32(data) == -891747737) {
                break;
            }
        }

        for(value = -87; value < -72; ++value) {
            data[284] = (byte)value;
            if (sha1_32(data) == 740995425) {
                break;
            }
        }

        // Index 285 tries 22 values, 21 through 42; fallback 42.
        for(value = 21; value < 43; ++value) {
            data[285] = (byte)value;
            if (sha1_32(data) == 110549275) {
                break;
            }
        }

        for(value = 62; value < 75; ++value) {
            data[286] = (byte)value;
            if (sha1_32(data) == -1140908631) {
                break;
            }
        }

        // Index 287 has only 2 candidates, 126 and 127; a miss on 126 writes 127, which stays
        // whether or not it matches.
        for(value = 126; value < 128; ++value) {
            data[287] = (byte)value;
            if (sha1_32(data) == -1837937759) {
                break;
            }
        }

        // Index 288 tries 18 values, -71 through -54; fallback -54.
        for(value = -71; value < -53; ++value) {
            data[288] = (byte)value;
            if (sha1_32(data) == -759720819) {
                break;
            }
        }

        for(value = -65; value < -36; ++value) {
            data[289] = (byte)value;
            if (sha1_32(data) == -1205952830) {
                break;
            }
        }

        for(value = 97; value < 104; ++value) {
            data[290] = (byte)value;
            if (sha1_32(data) == -1019920911) {
                break;
            }
        }

        // Index 291 has 24 candidates, -121 through -98; fallback -98.
        for(value = -121; value < -97; ++value) {
            data[291] = (byte)value;
            if (sha1_32(data) == 714342887) {
                break;
            }
        }

        for(value = -76; value < -47; ++value) {
            data[292] = (byte)value;
            if (sha1_32(data) == -1405269247) {
                break;
            }
        }

        for(value = 42; value < 63; ++value) {
            data[293] = (byte)value;
            if (sha1_32(data) == -1324216058) {
                break;
            }
        }

        // Index 294 tries 19 values, 13 through 31; fallback 31.
        for(value = 13; value < 32; ++value) {
            data[294] = (byte)value;
            if (sha1_32(data) == -1256598000) {
                break;
            }
        }

        for(value = 8; value < 18; ++value) {
            data[295] = (byte)value;
            if (sha1_32(data) == -2086383335) {
                break;
            }
        }

        for(value = 31; value < 43; ++value) {
            data[296] = (byte)value;
            if (sha1_32(data) == -1985886451) {
                break;
            }
        }

        // Index 297 searches 12 to 35, 24 candidates; fallback 35.
        for(value = 12; value < 36; ++value) {
            data[297] = (byte)value;
            if (sha1_32(data) == -1917778817) {
                break;
            }
        }

        for(value = 14; value < 35; ++value) {
            data[298] = (byte)value;
            if (sha1_32(data) == 2062648996) {
                break;
            }
        }

        for(value = -116; value < -107; ++value) {
            data[299] = (byte)value;
            if (sha1_32(data) == 345444507) {
                break;
            }
        }

        // Index 300 tries 19 values, 68 through 86; fallback 86.
        for(value = 68; value < 87; ++value) {
            data[300] = (byte)value;
            if (sha1_32(data) == 504899740) {
                break;
            }
        }

        for(value = -126; value < -97; ++value) {
            data[301] = (byte)value;
            if (sha1_32(data) == -946260324) {
                break;
            }
        }

        for(value = 67; value < 75; ++value) {
            data[302] = (byte)value;
            if (sha1_32(data) == 1696973331) {
                break;
            }
        }

        // Index 303 has 16 candidates, -69 through -54; fallback -54.
        for(value = -69; value < -53; ++value) {
            data[303] = (byte)value;
            if (sha1_32(data) == -1211068350) {
                break;
            }
        }

        for(value = 5; value < 19; ++value) {
            data[304] = (byte)value;
            if (sha1_32(data) == -868591338) {
                break;
            }
        }

        for(value = -50; value < -34; ++value) {
            data[305] = (byte)value;
            if (sha1_32(data) == -1676750579) {
                break;
            }
        }

        // Index 306 tries 11 values, -93 through -83; fallback -83.
        for(value = -93; value < -82; ++value) {
            data[306] = (byte)value;
            if (sha1_32(data) == -355877915) {
                break;
            }
        }

        for(value = -26; value < -5; ++value) {
            data[307] = (byte)value;
            if (sha1_32(data) == 1913548842) {
                break;
            }
        }

        for(value = -61; value < -51; ++value) {
            data[308] = (byte)value;
            if (sha1_32(data) == 1201737901) {
                break;
            }
        }

        // Index 309 spans -21 through 0 (22 candidates); the last candidate equals the initial
        // zero, so a miss leaves the slot as it started.
        for(value = -21; value < 1; ++value) {
            data[309] = (byte)value;
            if (sha1_32(data) == 2090703881) {
                break;
            }
        }

        for(value = -125; value < -107; ++value) {
            data[310] = (byte)value;
            if (sha1_32(data) == -2142261882) {
                break;
            }
        }

        for(value = -24; value < 1; ++value) {
            data[311] = (byte)value;
            if (sha1_32(data) == 488052958) {
                break;
            }
        }

        // Index 312 tries 26 values, 76 through 101; fallback 101.
        for(value = 76; value < 102; ++value) {
            data[312] = (byte)value;
            if (sha1_32(data) == 2049947208) {
                break;
            }
        }

        for(value = -28; value < -12; ++value) {
            data[313] = (byte)value;
            if (sha1_32(data) == 775334179) {
                break;
            }
        }

        // Index 314 starts at 0, rewriting the existing zero on its first trial; 19 candidates up
        // to 18, the fallback.
        for(value = 0; value < 19; ++value) {
            data[314] = (byte)value;
            if (sha1_32(data) == 1980903596) {
                break;
            }
        }

        // Index 315 tries 27 values, -111 through -85; fallback -85.
        for(value = -111; value < -84; ++value) {
            data[315] = (byte)value;
            if (sha1_32(data) == -334131771) {
                break;
            }
        }

        for(value = 43; value < 54; ++value) {
            data[316] = (byte)value;
            if (sha1_32(data) == 832453298) {
                break;
            }
        }

        for(value = -82; value < -75; ++value) {
            data[317] = (byte)value;
            if (sha1_32(data) == 1708163469) {
                break;
            }
        }

        // Index 318 spans zero, -2 through 25 (28 candidates); -2 is stored as 0xFE, 254 unsigned.
        // Fallback 25.
        for(value = -2; value < 26; ++value) {
            data[318] = (byte)value;
            if (sha1_32(data) == -416923387) {
                break;
            }
        }

        for(value = -26; value < -20; ++value) {
            data[319] = (byte)value;
            if (sha1_32(data) == 1364254980) {
                break;
            }
        }

        // Index 320 has 5 candidates, 123 through 127, ending at the largest byte value; fallback
        // 127.
        for(value = 123; value < 128; ++value) {
            data[320] = (byte)value;
            if (sha1_32(data) == 2091148583) {
                break;
            }
        }

        // Index 321 tries 16 values, 46 through 61; fallback 61.
        for(value = 46; value < 62; ++value) {
            data[321] = (byte)value;
            if (sha1_32(data) == -2076032652) {
                break;
            }
        }

        for(value = -67; value < -51; ++value) {
            data[322] = (byte)value;
            if (sha1_32(data) == -429077595) {
                break;
            }
        }

        for(value = 21; value < 34; ++value) {
            data[323] = (byte)value;
            if (sha1_32(data) == -750562808) {
                break;
            }
        }

        // Index 324 searches -29 to -8, 22 candidates; fallback -8.
        for(value = -29; value < -7; ++value) {
            data[324] = (byte)value;
            if (sha1_32(data) == -823439513) {
                break;
            }
        }

        for(value = -29; value < -21; ++value) {
            data[325] = (byte)value;
            if (sha1_32(data) == -1095032967) {
                break;
            }
        }

        for(value = -64; value < -47; ++value) {
            data[326] = (byte)value;
            if (sha1_32(data) == -1649231271) {
                break;
            }
        }

        // Index 327 tries 15 values, -31 through -17; fallback -17.
        for(value = -31; value < -16; ++value) {
            data[327] = (byte)value;
            if (sha1_32(data) == 1527213608) {
                break;
            }
        }

        for(value = -78; value < -66; ++value) {
            data[328] = (byte)value;
            if (sha1_32(data) == 2132747171) {
                break;
            }
        }

        for(value = -46; value < -23; ++value) {
            data[329] = (byte)value;
            if (sha1_32(data) == 2108419853) {
                break;
            }
        }

        // Index 330 has 14 candidates, 46 through 59; fallback 59.
        for(value = 46; value < 60; ++value) {
            data[330] = (byte)value;
            if (sha1_32(data) == -1729469965) {
                break;
            }
        }

        for(value = -78; value < -73; ++value) {
            data[331] = (byte)value;
            if (sha1_32(data) == 607989049) {
                break;
            }
        }

        for(value = 41; value < 57; ++value) {
            data[332] = (byte)value;
            if (sha1_32(data) == -27601011) {
                break;
            }
        }

        // Index 333 tries 15 values, 69 through 83; fallback 83.
        for(value = 69; value < 84; ++value) {
            data[333] = (byte)value;
            if (sha1_32(data) == -870152198) {
                break;
            }
        }

        for(value = -128; value < -113; ++value) {
            data[334] = (byte)value;
            if (sha1_32(data) == 1840407368) {
                break;
            }
        }

        for(value = -23; value < -2; ++value) {
            data[335] = (byte)value;
            if (sha1_32(data) == -1145988544) {
                break;
            }
        }

        // Index 336 has 27 candidates, -34 through -8; fallback -8.
        for(value = -34; value < -7; ++value) {
            data[336] = (byte)value;
            if (sha1_32(data) == -765591632) {
                break;
            }
        }

        for(value = 37; value < 56; ++value) {
            data[337] = (byte)value;
            if (sha1_32(data) == 1472143603) {
                break;
            }
        }

        for(value = -54; value < -44; ++value) {
            data[338] = (byte)value;
            if (sha1_32(data) == 395303143) {
                break;
            }
        }

        // Index 339 tries 12 values, 24 through 35; fallback 35.
        for(value = 24; value < 36; ++value) {
            data[339] = (byte)value;
            if (sha1_32(data) == 1370846565) {
                break;
            }
        }

        for(value = -88; value < -72; ++value) {
            data[340] = (byte)value;
            if (sha1_32(data) == 1049117863) {
                break;
            }
        }

        for(value = 79; value < 97; ++value) {
            data[341] = (byte)value;
            if (sha1_32(data) == -1651332563) {
                break;
            }
        }

        // Index 342 searches -88 to -81, 8 candidates; fallback -81.
        for(value = -88; value < -80; ++value) {
            data[342] = (byte)value;
            if (sha1_32(data) == 821575237) {
                break;
            }
        }

        for(value = 67; value < 90; ++value) {
            data[343] = (byte)value;
            if (sha1_32(data) == -1284873644) {
                break;
            }
        }

        for(value = 16; value < 35; ++value) {
            data[344] = (byte)value;
            if (sha1_32(data) == 1481954572) {
                break;
            }
        }

        // Index 345 tries 23 values, -28 through -6; fallback -6.
        for(value = -28; value < -5; ++value) {
            data[345] = (byte)value;
            if (sha1_32(data) == 235307161) {
                break;
            }
        }

        for(value = 19; value < 36; ++value) {
            data[346] = (byte)value;
            if (sha1_32(data) == 1301495014) {
                break;
            }
        }

        for(value = -26; value < -19; ++value) {
            data[347] = (byte)value;
            if (sha1_32(data) == -451826396) {
                break;
            }
        }

        // Index 348 has 14 candidates, 69 through 82; fallback 82.
        for(value = 69; value < 83; ++value) {
            data[348] = (byte)value;
            if (sha1_32(data) == 458338650) {
                break;
            }
        }

        for(value = 84; value < 96; ++value) {
            data[349] = (byte)value;
            if (sha1_32(data) == -369515263) {
                break;
            }
        }

        for(value = -107; value < -91; ++value) {
            data[350] = (byte)value;
            if (sha1_32(data) == 1490346835) {
                break;
            }
        }

        // Index 351 tries 25 values, -79 through -55; fallback -55.
        for(value = -79; value < -54; ++value) {
            data[351] = (byte)value;
            if (sha1_32(data) == 1482803258) {
                break;
            }
        }

        for(value = -87; value < -65; ++value) {
            data[352] = (byte)value;
            if (sha1_32(data) == 631327352) {
                break;
            }
        }

        for(value = 21; value < 43; ++value) {
            data[353] = (byte)value;
            if (sha1_32(data) == -1482378111) {
                break;
            }
        }

        // Index 354 searches -39 to -23, 17 candidates; fallback -23.
        for(value = -39; value < -22; ++value) {
            data[354] = (byte)value;
            if (sha1_32(data) == 212556925) {
                break;
            }
        }

        for(value = 103; value < 120; ++value) {
            data[355] = (byte)value;
            if (sha1_32(data) == 924867717) {
                break;
            }
        }

        for(value = -86; value < -78; ++value) {
            data[356] = (byte)value;
            if (sha1_32(data) == 6811512) {
                break;
            }
        }

        // Index 357 tries 9 values, -121 through -113; fallback -113.
        for(value = -121; value < -112; ++value) {
            data[357] = (byte)value;
            if (sha1_32(data) == -1086934186) {
                break;
            }
        }

        for(value = 89; value < 117; ++value) {
            data[358] = (byte)value;
            if (sha1_32(data) == -1361286404) {
                break;
            }
        }

        for(value = -1; value < 23; ++value) {
            data[359] = (byte)value;
            if (sha1_32(data) == 547003158) {
                break;
            }
        }

        // Index 360 has 17 candidates, -38 through -22; fallback -22.
        for(value = -38; value < -21; ++value) {
            data[360] = (byte)value;
            if (sha1_32(data) == 1162577945) {
                break;
            }
        }

        for(value = 9; value < 26; ++value) {
            data[361] = (byte)value;
            if (sha1_32(data) == 1198970824) {
                break;
            }
        }

        for(value = -20; value < -10; ++value) {
            data[362] = (byte)value;
            if (sha1_32(data) == -1693811277) {
                break;
            }
        }

        // Index 363 starts at -128 and tries 10 values up to -119; fallback -119.
        for(value = -128; value < -118; ++value) {
            data[363] = (byte)value;
            if (sha1_32(data) == -123955761) {
                break;
            }
        }

        for(value = -127; value < -107; ++value) {
            data[364] = (byte)value;
            if (sha1_32(data) == 1987895325) {
                break;
            }
        }

        for(value = 7; value < 33; ++value) {
            data[365] = (byte)value;
            if (sha1_32(data) == 1667635803) {
                break;
            }
        }

        // Index 366 spans zero, -10 through 13 (24 candidates); -10 is stored as 0xF6, 246
        // unsigned. Fallback 13.
        for(value = -10; value < 14; ++value) {
            data[366] = (byte)value;
            if (sha1_32(data) == -1137513462) {
                break;
            }
        }

        for(value = 62; value < 80; ++value) {
            data[367] = (byte)value;
            if (sha1_32(data) == -1659960460) {
                break;
            }
        }

        for(value = 45; value < 65; ++value) {
            data[368] = (byte)value;
            if (sha1_32(data) == -1816723859) {
                break;
            }
        }

        // Index 369 tries 9 values, -56 through -48; fallback -48.
        for(value = -56; value < -47; ++value) {
            data[369] = (byte)value;
            if (sha1_32(data) == -431054844) {
                break;
            }
        }

        for(value = 54; value < 75; ++value) {
            data[370] = (byte)value;
            if (sha1_32(data) == 575398325) {
                break;
            }
        }

        for(value = 22; value < 28; ++value) {
            data[371] = (byte)value;
            if (sha1_32(data) == -1376275305) {
                break;
            }
        }

        // Index 372 has 13 candidates, 57 through 69; fallback 69.
        for(value = 57; value < 70; ++value) {
            data[372] = (byte)value;
            if (sha1_32(data) == -1987860883) {
                break;
            }
        }

        for(value = 68; value < 83; ++value) {
            data[373] = (byte)value;
            if (sha1_32(data) == -1174353792) {
                break;
            }
        }

        for(value = -2; value < 11; ++value) {
            data[374] = (byte)value;
            if (sha1_32(data) == -631746506) {
                break;
            }
        }

        // Index 375 tries 16 values, -36 through -21; fallback -21.
        for(value = -36; value < -20; ++value) {
            data[375] = (byte)value;
            if (sha1_32(data) == -195272256) {
                break;
            }
        }

        for(value = -125; value < -113; ++value) {
            data[376] = (byte)value;
            if (sha1_32(data) == 670072168) {
                break;
            }
        }

        for(value = 43; value < 56; ++value) {
            data[377] = (byte)value;
            if (sha1_32(data) == -1953459088) {
                break;
            }
        }

        // Index 378 searches 77 to 99, 23 candidates; fallback 99.
        for(value = 77; value < 100; ++value) {
            data[378] = (byte)value;
            if (sha1_32(data) == -874631992) {
                break;
            }
        }

        for(value = -90; value < -62; ++value) {
            data[379] = (byte)value;
            if (sha1_32(data) == -1544465109) {
                break;
            }
        }

        for(value = 10; value < 25; ++value) {
            data[380] = (byte)value;
            if (sha1_32(data) == -227040236) {
                break;
            }
        }

        // Index 381 tries 22 values, -30 through -9; fallback -9.
        for(value = -30; value < -8; ++value) {
            data[381] = (byte)value;
            if (sha1_32(data) == 1999673723) {
                break;
            }
        }

        for(value = -100; value < -93; ++value) {
            data[382] = (byte)value;
            if (sha1_32(data) == 700110144) {
                break;
            }
        }

        for(value = -118; value < -100; ++value) {
            data[383] = (byte)value;
            if (sha1_32(data) == -1650475008) {
                break;
            }
        }

        // Index 384 spans zero, -8 through 6 (15 candidates); fallback 6.
        for(value = -8; value < 7; ++value) {
            data[384] = (byte)value;
            if (sha1_32(data) == -1210160109) {
                break;
            }
        }

        for(value = -16; value < -7; ++value) {
            data[385] = (byte)value;
            if (sha1_32(data) == -500405440) {
                break;
            }
        }

        for(value = -67; value < -58; ++value) {
            data[386] = (byte)value;
            if (sha1_32(data) == 1934068168) {
                break;
            }
        }

        // Index 387 has 28 candidates, 43 through 70; fallback 70.
        for(value = 43; value < 71; ++value) {
            data[387] = (byte)value;
            if (sha1_32(data) == 411354209) {
                break;
            }
        }

        for(value = 1; value < 16; ++value) {
            data[388] = (byte)value;
            if (sha1_32(data) == -1125708336) {
                break;
            }
        }

        for(value = 4; value < 21; ++value) {
            data[389] = (byte)value;
            if (sha1_32(data) == 1318651175) {
                break;
            }
        }

        // Index 390 tries 20 values, -125 through -106; fallback -106.
        for(value = -125; value < -105; ++value) {
            data[390] = (byte)value;
            if (sha1_32(data) == 472668899) {
                break;
            }
        }

        for(value = 59; value < 76; ++value) {
            data[391] = (byte)value;
            if (sha1_32(data) == -2064411085) {
                break;
            }
        }

        for(value = -54; value < -44; ++value) {
            data[392] = (byte)value;
            if (sha1_32(data) == 1235230869) {
                break;
            }
        }

        // Index 393 searches 59 to 72, 14 candidates; fallback 72.
        for(value = 59; value < 73; ++value) {
            data[393] = (byte)value;
            if (sha1_32(data) == 8131789) {
                break;
            }
        }

        for(value = 5; value < 27; ++value) {
            data[394] = (byte)value;
            if (sha1_32(data) == 1153128327) {
                break;
            }
        }

        for(value = 83; value < 111; ++value) {
            data[395] = (byte)value;
            if (sha1_32(data) == -1124153359) {
                break;
            }
        }

        // Index 396 tries 25 values, -25 through -1; the bound 0 is excluded, so a miss leaves -1,
        // stored as 0xFF, 255 unsigned.
        for(value = -25; value < 0; ++value) {
            data[396] = (byte)value;
            if (sha1_32(data) == 2127691923) {
                break;
            }
        }

        for(value = -124; value < -107; ++value) {
            data[397] = (byte)value;
            if (sha1_32(data) == -188128632) {
                break;
            }
        }

        for(value = 115; value < 124; ++value) {
            data[398] = (byte)value;
            if (sha1_32(data) == 416150082) {
                break;
            }
        }

        // Index 399 has 6 candidates, -6 through -1; as at index 396, zero itself is never tried
        // and the fallback is -1.
        for(value = -6; value < 0; ++value) {
            data[399] = (byte)value;
            if (sha1_32(data) == 1165312401) {
                break;
            }
        }

        // Index 400 starts at 0, so its first trial rewrites the existing zero; 12 candidates up
        // to 11, the fallback.
        for(value = 0; value < 12; ++value) {
            data[400] = (byte)value;
            if (sha1_32(data) == 1800845696) {
                break;
            }
        }

        for(value = 9; value < 30; ++value) {
            data[401] = (byte)value;
            if (sha1_32(data) == 850720352) {
                break;
            }
        }

        // Index 402 has a single candidate, -56, so data[402] ends as -56 whatever the comparison
        // gives; the hash here does not change the outcome.
        for(value = -56; value < -55; ++value) {
            data[402] = (byte)value;
            if (sha1_32(data) == 1616121123) {
                break;
            }
        }

        for(value = 75; value < 94; ++value) {
            data[403] = (byte)value;
            if (sha1_32(data) == -1889110460) {
                break;
            }
        }

        for(value = 51; value < 71; ++value) {
            data[404] = (byte)value;
            if (sha1_32(data) == -1676267267) {
                break;
            }
        }

        // Index 405 tries 15 values, 31 through 45; fallback 45.
        for(value = 31; value < 46; ++value) {
            data[405] = (byte)value;
            if (sha1_32(data) == 1047520780) {
                break;
            }
        }

        for(value = -118; value < -92; ++value) {
            data[406] = (byte)value;
            if (sha1_32(data) == 535695597) {
                break;
            }
        }

        for(value = -52; value < -36; ++value) {
            data[407] = (byte)value;
            if (sha1_32(data) == -1048318312) {
                break;
            }
        }

        // Index 408 has 20 candidates, 98 through 117; fallback 117.
        for(value = 98; value < 118; ++value) {
            data[408] = (byte)value;
            if (sha1_32(data) == -991042168) {
                break;
            }
        }

        for(value = -39; value < -20; ++value) {
            data[409] = (byte)value;
            if (sha1_32(data) == 628224471) {
                break;
            }
        }

        for(value = -128; value < -112; ++value) {
            data[410] = (byte)value;
            if (sha1_32(data) == -322712924) {
                break;
            }
        }

        // Index 411 tries 20 values, 7 through 26; fallback 26.
        for(value = 7; value < 27; ++value) {
            data[411] = (byte)value;
            if (sha1_32(data) == 2080227579) {
                break;
            }
        }

        for(value = 12; value < 40; ++value) {
            data[412] = (byte)value;
            if (sha1_32(data) == -268763027) {
                break;
            }
        }

        for(value = 66; value < 89; ++value) {
            data[413] = (byte)value;
            if (sha1_32(data) == 1788382902) {
                break;
            }
        }

        // Index 414 has 3 candidates, -28, -27 and -26; fallback -26.
        for(value = -28; value < -25; ++value) {
            data[414] = (byte)value;
            if (sha1_32(data) == -709119595) {
                break;
            }
        }

        for(value = 79; value < 83; ++value) {
            data[415] = (byte)value;
            if (sha1_32(data) == 355438665) {
                break;
            }
        }

        for(value = 91; value < 115; ++value) {
            data[416] = (byte)value;
            if (sha1_32(data) == -1299852082) {
                break;
            }
        }

        // Index 417 tries 9 values, -47 through -39; fallback -39.
        for(value = -47; value < -38; ++value) {
            data[417] = (byte)value;
            if (sha1_32(data) == 1159641160) {
                break;
            }
        }

        for(value = 75; value < 90; ++value) {
            data[418] = (byte)value;
            if (sha1_32(data) == -2125238476) {
                break;
            }
        }

        for(value = -92; value < -66; ++value) {
            data[419] = (byte)value;
            if (sha1_32(data) == -986630616) {
                break;
            }
        }

        // Index 420 searches -16 to -6, 11 candidates; fallback -6.
        for(value = -16; value < -5; ++value) {
            data[420] = (byte)value;
            if (sha1_32(data) == -1435771469) {
                break;
            }
        }

        for(value = -74; value < -66; ++value) {
            data[421] = (byte)value;
            if (sha1_32(data) == 1343936264) {
                break;
            }
        }

        for(value = 31; value < 48; ++value) {
            data[422] = (byte)value;
            if (sha1_32(data) == -1200882959) {
                break;
            }
        }

        // Index 423 spans zero, -22 through 6 (29 candidates); -22 is stored as 0xEA, 234
        // unsigned. Fallback 6.
        for(value = -22; value < 7; ++value) {
            data[423] = (byte)value;
            if (sha1_32(data) == 404392403) {
                break;
            }
        }

        for(value = -15; value < -10; ++value) {
            data[424] = (byte)value;
            if (sha1_32(data) == 847727681) {
                break;
            }
        }

        for(value = -85; value < -58; ++value) {
            data[425] = (byte)value;
            if (sha1_32(data) == -229368093) {
                break;
            }
        }

        // Index 426 starts at -128 and tries 12 values up to -117; fallback -117.
        for(value = -128; value < -116; ++value) {
            data[426] = (byte)value;
            if (sha1_32(data) == -142479342) {
                break;
            }
        }

        for(value = -36; value < -32; ++value) {
            data[427] = (byte)value;
            if (sha1_32(data) == 1903241801) {
                break;
            }
        }

        for(value = 82; value < 98; ++value) {
            data[428] = (byte)value;
            if (sha1_32(data) == -1798874924) {
                break;
            }
        }

        // Index 429 has 18 candidates, -40 through -23; fallback -23.
        for(value = -40; value < -22; ++value) {
            data[429] = (byte)value;
            if (sha1_32(data) == -1997462920) {
                break;
            }
        }

        for(value = 16; value < 34; ++value) {
            data[430] = (byte)value;
            if (sha1_32(data) == -1977538565) {
                break;
            }
        }

        for(value = -34; value < -21; ++value) {
            data[431] = (byte)value;
            if (sha1_32(data) == 1989367867) {
                break;
            }
        }

        // Index 432 tries 22 values, 15 through 36; fallback 36.
        for(value = 15; value < 37; ++value) {
            data[432] = (byte)value;
            if (sha1_32(data) == 1573657870) {
                break;
            }
        }

        for(value = -62; value < -38; ++value) {
            data[433] = (byte)value;
            if (sha1_32(data) == -1026206895) {
                break;
            }
        }

        for(value = 19; value < 38; ++value) {
            data[434] = (byte)value;
            if (sha1_32(data) == 1469459267) {
                break;
            }
        }

        // Index 435 spans zero, -8 through 6 (15 candidates); fallback 6.
        for(value = -8; value < 7; ++value) {
            data[435] = (byte)value;
            if (sha1_32(data) == -2038312041) {
                break;
            }
        }

        for(value = -119; value < -109; ++value) {
            data[436] = (byte)value;
            if (sha1_32(data) == -1940660533) {
                break;
            }
        }

        for(value = -104; value < -94; ++value) {
            data[437] = (byte)value;
            if (sha1_32(data) == 1956727034) {
                break;
            }
        }

        // Index 438 tries 17 values, -53 through -37; fallback -37.
        for(value = -53; value < -36; ++value) {
            data[438] = (byte)value;
            if (sha1_32(data) == -1284530890) {
                break;
            }
        }

        for(value = 33; value < 60; ++value) {
            data[439] = (byte)value;
            if (sha1_32(data) == -11830273) {
                break;
            }
        }

        for(value = 42; value < 65; ++value) {
            data[440] = (byte)value;
            if (sha1_32(data) == -1534179073) {
                break;
            }
        }

        // Index 441 has 7 candidates, 80 through 86; fallback 86.
        for(value = 80; value < 87; ++value) {
            data[441] = (byte)value;
            if (sha1_32(data) == 2029777721) {
                break;
            }
        }

        for(value = -128; value < -117; ++value) {
            data[442] = (byte)value;
            if (sha1_32(data) == -551354875) {
                break;
            }
        }

        for(value = -58; value < -33; ++value) {
            data[443] = (byte)value;
            if (sha1_32(data) == -1953820542) {
                break;
            }
        }

        // Index 444 spans zero, -16 through 1 (18 candidates); -16 is stored as 0xF0, 240
        // unsigned. Fallback 1.
        for(value = -16; value < 2; ++value) {
            data[444] = (byte)value;
            if (sha1_32(data) == 1137590492) {
                break;
            }
        }

        for(value = 102; value < 123; ++value) {
            data[445] = (byte)value;
            if (sha1_32(data) == -1329906927) {
                break;
            }
        }

        for(value = -121; value < -101; ++value) {
            data[446] = (byte)value;
            if (sha1_32(data) == -1895526759) {
                break;
            }
        }

        // Index 447 starts at 0, the slot's existing value; 15 candidates up to 14, the fallback.
        for(value = 0; value < 15; ++value) {
            data[447] = (byte)value;
            if (sha1_32(data) == 1043356008) {
                break;
            }
        }

        for(value = 56; value < 79; ++value) {
            data[448] = (byte)value;
            if (sha1_32(data) == -588077401) {
                break;
            }
        }

        for(value = 45; value < 65; ++value) {
            data[449] = (byte)value;
            if (sha1_32(data) == 580474768) {
                break;
            }
        }

        // Index 450 tries 8 values, -63 through -56; fallback -56.
        for(value = -63; value < -55; ++value) {
            data[450] = (byte)value;
            if (sha1_32(data) == -869857723) {
                break;
            }
        }

        for(value = -115; value < -104; ++value) {
            data[451] = (byte)value;
            if (sha1_32(data) == 153537975) {
                break;
            }
        }

        for(value = -75; value < -59; ++value) {
            data[452] = (byte)value;
            if (sha1_32(data) == -995041536) {
                break;
            }
        }

        // Index 453 has 16 candidates, 112 through 127, reaching the top byte value; fallback 127.
        for(value = 112; value < 128; ++value) {
            data[453] = (byte)value;
            if (sha1_32(data) == -1286872828) {
                break;
            }
        }

        for(value = -26; value < -22; ++value) {
            data[454] = (byte)value;
            if (sha1_32(data) == -1387096905) {
                break;
            }
        }

        for(value = 78; value < 97; ++value) {
            data[455] = (byte)value;
            if (sha1_32(data) == -1643065919) {
                break;
            }
        }

        // Index 456 tries 5 values, 56 through 60; fallback 60.
        for(value = 56; value < 61; ++value) {
            data[456] = (byte)value;
            if (sha1_32(data) == 502789939) {
                break;
            }
        }

        for(value = 3; value < 17; ++value) {
            data[457] = (byte)value;
            if (sha1_32(data) == -1772269848) {
                break;
            }
        }

        for(value = -21; value < -7; ++value) {
            data[458] = (byte)value;
            if (sha1_32(data) == -1888335591) {
                break;
            }
        }

        // Index 459 searches 64 to 90, 27 candidates; fallback 90.
        for(value = 64; value < 91; ++value) {
            data[459] = (byte)value;
            if (sha1_32(data) == 483178554) {
                break;
            }
        }

        for(value = 33; value < 52; ++value) {
            data[460] = (byte)value;
            if (sha1_32(data) == -292930317) {
                break;
            }
        }

        for(value = 1; value < 27; ++value) {
            data[461] = (byte)value;
            if (sha1_32(data) == -1574149840) {
                break;
            }
        }

        // Index 462 tries 19 values, 95 through 113; fallback 113.
        for(value = 95; value < 114; ++value) {
            data[462] = (byte)value;
            if (sha1_32(data) == 785964504) {
                break;
            }
        }

        for(value = -87; value < -78; ++value) {
            data[463] = (byte)value;
            if (sha1_32(data) == 1878468195) {
                break;
            }
        }

        for(value = -85; value < -81; ++value) {
            data[464] = (byte)value;
            if (sha1_32(data) == 782304788) {
                break;
            }
        }

        // Index 465 has 4 candidates, 56 through 59; fallback 59.
        for(value = 56; value < 60; ++value) {
            data[465] = (byte)value;
            if (sha1_32(data) == -75413778) {
                break;
            }
        }

        for(value = -85; value < -63; ++value) {
            data[466] = (byte)value;
            if (sha1_32(data) == -738204523) {
                break;
            }
        }

        for(value = -5; value < 4; ++value) {
            data[467] = (byte)value;
            if (sha1_32(data) == 75950487) {
                break;
            }
        }

        // Index 468 has 30 candidates, -39 through -10; worst case 30 × 1110 = 33300 bytes hashed
        // for this position, and a miss leaves -10.
        for(value = -39; value < -9; ++value) {
            data[468] = (byte)value;
            if (sha1_32(data) == 638282710) {
                break;
            }
        }

        for(value = -4; value < 4; ++value) {
            data[469] = (byte)value;
            if (sha1_32(data) == -478633514) {
                break;
            }
        }

        for(value = 111; value < 122; ++value) {
            data[470] = (byte)value;
            if (sha1_32(data) == 1569428328) {
                break;
            }
        }

        // Index 471 tries 22 values, 69 through 90; fallback 90.
        for(value = 69; value < 91; ++value) {
            data[471] = (byte)value;
            if (sha1_32(data) == -913508628) {
                break;
            }
        }

        for(value = -106; value < -87; ++value) {
            data[472] = (byte)value;
            if (sha1_32(data) == -505388647) {
                break;
            }
        }

        for(value = 105; value < 116; ++value) {
            data[473] = (byte)value;
            if (sha1_32(data) == 852656056) {
                break;
            }
        }

        // Index 474 searches 72 to 81, 10 candidates; fallback 81.
        for(value = 72; value < 82; ++value) {
            data[474] = (byte)value;
            if (sha1_32(data) == 146410594) {
                break;
            }
        }

        for(value = -52; value < -38; ++value) {
            data[475] = (byte)value;
            if (sha1_32(data) == -1947818809) {
                break;
            }
        }

        for(value = -57; value < -37; ++value) {
            data[476] = (byte)value;
            if (sha1_32(data) == -1327582319) {
                break;
            }
        }

        // Index 477 tries 14 values, -63 through -50; fallback -50.
        for(value = -63; value < -49; ++value) {
            data[477] = (byte)value;
            if (sha1_32(data) == -1609497724) {
                break;
            }
        }

        for(value = 66; value < 80; ++value) {
            data[478] = (byte)value;
            if (sha1_32(data) == 926450659) {
                break;
            }
        }

        for(value = -8; value < 5; ++value) {
            data[479] = (byte)value;
            if (sha1_32(data) == 389721823) {
                break;
            }
        }

        // Index 480 has 19 candidates, 102 through 120; fallback 120.
        for(value = 102; value < 121; ++value) {
            data[480] = (byte)value;
            if (sha1_32(data) == -344785473) {
                break;
            }
        }

        for(value = -48; value < -35; ++value) {
            data[481] = (byte)value;
            if (sha1_32(data) == -1402924409) {
                break;
            }
        }

        for(value = -128; value < -111; ++value) {
            data[482] = (byte)value;
            if (sha1_32(data) == 1447996460) {
                break;
            }
        }

        // Index 483 spans zero, -5 through 5 (11 candidates); fallback 5.
        for(value = -5; value < 6; ++value) {
            data[483] = (byte)value;
            if (sha1_32(data) == -1061149428) {
                break;
            }
        }

        for(value = -24; value < -12; ++value) {
            data[484] = (byte)value;
            if (sha1_32(data) == 1392321636) {
                break;
            }
        }

        for(value = -124; value < -115; ++value) {
            data[485] = (byte)value;
            if (sha1_32(data) == -1538864943) {
                break;
            }
        }

        // Index 486 tries 15 values, 50 through 64; fallback 64.
        for(value = 50; value < 65; ++value) {
            data[486] = (byte)value;
            if (sha1_32(data) == -987948479) {
                break;
            }
        }

        for(value = 97; value < 105; ++value) {
            data[487] = (byte)value;
            if (sha1_32(data) == 1003100988) {
                break;
            }
        }

        for(value = -8; value < 14; ++value) {
            data[488] = (byte)value;
            if (sha1_32(data) == 847847924) {
                break;
            }
        }

        // Index 489 starts at -128 and has 4 candidates up to -125; fallback -125.
        for(value = -128; value < -124; ++value) {
            data[489] = (byte)value;
            if (sha1_32(data) == -210617162) {
                break;
            }
        }

        for(value = 92; value < 103; ++value) {
            data[490] = (byte)value;
            if (sha1_32(data) == -98040064) {
                break;
            }
        }

        for(value = -74; value < -58; ++value) {
            data[491] = (byte)value;
            if (sha1_32(data) == -1919924910) {
                break;
            }
        }

        // Index 492 tries 11 values, 71 through 81; fallback 81.
        for(value = 71; value < 82; ++value) {
            data[492] = (byte)value;
            if (sha1_32(data) == 283860896) {
                break;
            }
        }

        for(value = 91; value < 108; ++value) {
            data[493] = (byte)value;
            if (sha1_32(data) == 1543000420) {
                break;
            }
        }

        for(value = -76; value < -64; ++value) {
            data[494] = (byte)value;
            if (sha1_32(data) == 1865118621) {
                break;
            }
        }

        // Index 495 has 25 candidates, 71 through 95; fallback 95.
        for(value = 71; value < 96; ++value) {
            data[495] = (byte)value;
            if (sha1_32(data) == 524499764) {
                break;
            }
        }

        for(value = -15; value < 5; ++value) {
            data[496] = (byte)value;
            if (sha1_32(data) == 524499764) {
                break;
            }
        }

        for(value = 81; value < 97; ++value) {
            data[497] = (byte)value;
            if (sha1_32(data) == -1561998845) {
                break;
            }
        }

        // Index 498 has 2 candidates, 126 and 127; if 126 misses, 127 is written and stays
        // regardless of the comparison.
        for(value = 126; value < 128; ++value) {
            data[498] = (byte)value;
            if (sha1_32(data) == -1344484023) {
                break;
            }
        }

        for(value = 99; value < 116; ++value) {
            data[499] = (byte)value;
            if (sha1_32(data) == -1654418933) {
                break;
            }
        }

        // Index 500 has 2 candidates, -62 and -61; a miss on -62 leaves -61 in place.
        for(value = -62; value < -60; ++value) {
            data[500] = (byte)value;
            if (sha1_32(data) == -411427969) {
                break;
            }
        }

        // Index 501 tries 12 values, 113 through 124; fallback 124.
        for(value = 113; value < 125; ++value) {
            data[501] = (byte)value;
            if (sha1_32(data) == 26142845) {
                break;
            }
        }

        for(value = -45; value < -29; ++value) {
            data[502] = (byte)value;
            if (sha1_32(data) == -1907937286) {
                break;
            }
        }

        for(value = 64; value < 80; ++value) {
            data[503] = (byte)value;
            if (sha1_32(data) == -1981374178) {
                break;
            }
        }

        // Index 504 starts at -128 and tries 12 values up to -117; fallback -117.
        for(value = -128; value < -116; ++value) {
            data[504] = (byte)value;
            if (sha1_32(data) == 1282848142) {
                break;
            }
        }

        for(value = 79; value < 100; ++value) {
            data[505] = (byte)value;
            if (sha1_32(data) == 747551510) {
                break;
            }
        }

        for(value = 36; value < 47; ++value) {
            data[506] = (byte)value;
            if (sha1_32(data) == -874727697) {
                break;
            }
        }

        // Index 507 has 4 candidates, -13 through -10; fallback -10.
        for(value = -13; value < -9; ++value) {
            data[507] = (byte)value;
            if (sha1_32(data) == 886728730) {
                break;
            }
        }

        for(value = 39; value < 49; ++value) {
            data[508] = (byte)value;
            if (sha1_32(data) == -1862560542) {
                break;
            }
        }

        for(value = -106; value < -88; ++value) {
            data[509] = (byte)value;
            if (sha1_32(data) == 1759354394) {
                break;
            }
        }

        // Index 510 tries 7 values, 91 through 97; fallback 97.
        for(value = 91; value < 98; ++value) {
            data[510] = (byte)value;
            if (sha1_32(data) == 860169225) {
                break;
            }
        }

        for(value = 77; value < 88; ++value) {
            data[511] = (byte)value;
            if (sha1_32(data) == -2080024893) {
                break;
            }
        }

        for(value = 108; value < 122; ++value) {
            data[512] = (byte)value;
            if (sha1_32(data) == 724986374) {
                break;
            }
        }

        // Index 513 has 19 candidates, 59 through 77; fallback 77.
        for(value = 59; value < 78; ++value) {
            data[513] = (byte)value;
            if (sha1_32(data) == -1197308032) {
                break;
            }
        }

        for(value = -20; value < -15; ++value) {
            data[514] = (byte)value;
            if (sha1_32(data) == -690440185) {
                break;
            }
        }

        for(value = -101; value < -79; ++value) {
            data[515] = (byte)value;
            if (sha1_32(data) == 25525827) {
                break;
            }
        }

        // Index 516 tries 11 values, -118 through -108; fallback -108.
        for(value = -118; value < -107; ++value) {
            data[516] = (byte)value;
            if (sha1_32(data) == -2051513103) {
                break;
            }
        }

        for(value = 93; value < 108; ++value) {
            data[517] = (byte)value;
            if (sha1_32(data) == -1438115131) {
                break;
            }
        }

        for(value = -91; value < -87; ++value) {
            data[518] = (byte)value;
            if (sha1_32(data) == -1507398021) {
                break;
            }
        }

        // Index 519 searches -119 to -106, 14 candidates; fallback -106.
        for(value = -119; value < -105; ++value) {
            data[519] = (byte)value;
            if (sha1_32(data) == -2029229555) {
                break;
            }
        }

        for(value = -51; value < -35; ++value) {
            data[520] = (byte)value;
            if (sha1_32(data) == 1884146777) {
                break;
            }
        }

        // Index 521 has a single candidate, 91, so the slot ends as 91 whether or not the
        // checkpoint matches.
        for(value = 91; value < 92; ++value) {
            data[521] = (byte)value;
            if (sha1_32(data) == -737427948) {
                break;
            }
        }

        // Index 522 tries 14 values, -76 through -63; fallback -63.
        for(value = -76; value < -62; ++value) {
            data[522] = (byte)value;
            if (sha1_32(data) == -952186798) {
                break;
            }
        }

        for(value = -35; value < -22; ++value) {
            data[523] = (byte)value;
            if (sha1_32(data) == -2121932135) {
                break;
            }
        }

        for(value = -49; value < -31; ++value) {
            data[524] = (byte)value;
            if (sha1_32(data) == -1313073620) {
                break;
            }
        }

        // Index 525 has 22 candidates, 81 through 102; fallback 102.
        for(value = 81; value < 103; ++value) {
            data[525] = (byte)value;
            if (sha1_32(data) == -1717973855) {
                break;
            }
        }

        for(value = 23; value < 49; ++value) {
            data[526] = (byte)value;
            if (sha1_32(data) == 248371550) {
                break;
            }
        }

        for(value = 108; value < 128; ++value) {
            data[527] = (byte)value;
            if (sha1_32(data) == 194645570) {
                break;
            }
        }

        // Index 528 tries 11 values, -16 through -6; fallback -6.
        for(value = -16; value < -5; ++value) {
            data[528] = (byte)value;
            if (sha1_32(data) == -1450011423) {
                break;
            }
        }

        for(value = -73; value < -63; ++value) {
            data[529] = (byte)value;
            if (sha1_32(data) == -739367438) {
                break;
            }
        }

        for(value = -109; value < -91; ++value) {
            data[530] = (byte)value;
            if (sha1_32(data) == 664499860) {
                break;
            }
        }

        // Index 531 searches -82 to -64, 19 candidates; fallback -64.
        for(value = -82; value < -63; ++value) {
            data[531] = (byte)value;
            if (sha1_32(data) == 698632207) {
                break;
            }
        }

        for(value = -122; value < -102; ++value) {
            data[532] = (byte)value;
            if (sha1_32(data) == -1500331186) {
                break;
            }
        }

        for(value = -97; value < -68; ++value) {
            data[533] = (byte)value;
            if (sha1_32(data) == -482275715) {
                break;
            }
        }

        // Index 534 tries 9 values, -123 through -115; fallback -115.
        for(value = -123; value < -114; ++value) {
            data[534] = (byte)value;
            if (sha1_32(data) == 24828190) {
                break;
            }
        }

        for(value = -33; value < -19; ++value) {
            data[535] = (byte)value;
            if (sha1_32(data) == -252104094) {
                break;
            }
        }

        for(value = 100; value < 110; ++value) {
            data[536] = (byte)value;
            if (sha1_32(data) == 1029851194) {
                break;
            }
        }

        // Index 537 has 12 candidates, 87 through 98; fallback 98.
        for(value = 87; value < 99; ++value) {
            data[537] = (byte)value;
            if (sha1_32(data) == 1702199741) {
                break;
            }
        }

        for(value = 107; value < 128; ++value) {
            data[538] = (byte)value;
            if (sha1_32(data) == -2005125328) {
                break;
            }
        }

        for(value = 17; value < 32; ++value) {
            data[539] = (byte)value;
            if (sha1_32(data) == -1978347941) {
                break;
            }
        }

        // Index 540 has 3 candidates, -37, -36 and -35; fallback -35.
        for(value = -37; value < -34; ++value) {
            data[540] = (byte)value;
            if (sha1_32(data) == -959225825) {
                break;
            }
        }

        for(value = 98; value < 118; ++value) {
            data[541] = (byte)value;
            if (sha1_32(data) == 2022293267) {
                break;
            }
        }

        for(value = 25; value < 34; ++value) {
            data[542] = (byte)value;
            if (sha1_32(data) == -1666700552) {
                break;
            }
        }

        // Index 543 tries 11 values, -76 through -66; fallback -66.
        for(value = -76; value < -65; ++value) {
            data[543] = (byte)value;
            if (sha1_32(data) == -682140350) {
                break;
            }
        }

        // Index 544 has a single candidate, 28, which is written and kept whatever the hash
        // comparison returns.
        for(value = 28; value < 29; ++value) {
            data[544] = (byte)value;
            if (sha1_32(data) == -122806306) {
                break;
            }
        }

        for(value = 112; value < 128; ++value) {
            data[545] = (byte)value;
            if (sha1_32(data) == -403487865) {
                break;
            }
        }

        // Index 546 tries 8 values, 74 through 81; fallback 81.
        for(value = 74; value < 82; ++value) {
            data[546] = (byte)value;
            if (sha1_32(data) == 986020973) {
                break;
            }
        }

        for(value = 29; value < 50; ++value) {
            data[547] = (byte)value;
            if (sha1_32(data) == 1977979618) {
                break;
            }
        }

        for(value = -115; value < -96; ++value) {
            data[548] = (byte)value;
            if (sha1_32(data) == -951649944) {
                break;
            }
        }

        // Index 549 has 4 candidates, 124 through 127, ending at the top byte value; fallback 127.
        for(value = 124; value < 128; ++value) {
            data[549] = (byte)value;
            if (sha1_32(data) == 1506577979) {
                break;
            }
        }

        for(value = -80; value < -66; ++value) {
            data[550] = (byte)value;
            if (sha1_32(data) == -272727322) {
                break;
            }
        }

        for(value = 56; value < 73; ++value) {
            data[551] = (byte)value;
            if (sha1_32(data) == 1787619094) {
                break;
            }
        }

        // Index 552 tries 5 values, -127 through -123; fallback -123.
        for(value = -127; value < -122; ++value) {
            data[552] = (byte)value;
            if (sha1_32(data) == -1749925971) {
                break;
            }
        }

        for(value = -88; value < -71; ++value) {
            data[553] = (byte)value;
            if (sha1_32(data) == 282442560) {
                break;
            }
        }

        // Index 554 has 2 candidates, -128 and -127; a miss on -128 leaves -127.
        for(value = -128; value < -126; ++value) {
            data[554] = (byte)value;
            if (sha1_32(data) == -2033263688) {
                break;
            }
        }

        // Index 555 tries 11 values, -116 through -106; fallback -106.
        for(value = -116; value < -105; ++value) {
            data[555] = (byte)value;
            if (sha1_32(data) == -25435576) {
                break;
            }
        }

        for(value = 62; value < 88; ++value) {
            data[556] = (byte)value;
            if (sha1_32(data) == 1531909321) {
                break;
            }
        }

        for(value = -78; value < -58; ++value) {
            data[557] = (byte)value;
            if (sha1_32(data) == -1780305228) {
                break;
            }
        }

        // Index 558 has 19 candidates, -46 through -28; fallback -28.
        for(value = -46; value < -27; ++value) {
            data[558] = (byte)value;
            if (sha1_32(data) == 1238778858) {
                break;
            }
        }

        for(value = 55; value < 75; ++value) {
            data[559] = (byte)value;
            if (sha1_32(data) == -1347203831) {
                break;
            }
        }

        // Index 560 tries 29 values, 99 through 127, the top byte value; fallback 127.
        for(value = 99; value < 128; ++value) {
            data[560] = (byte)value;
            if (sha1_32(data) == 1102161044) {
                break;
            }
        }

        // Index 561 searches -31 to -21, 11 candidates; fallback -21.
        for(value = -31; value < -20; ++value) {
            data[561] = (byte)value;
            if (sha1_32(data) == 2048841130) {
                break;
            }
        }

        for(value = 102; value < 109; ++value) {
            data[562] = (byte)value;
            if (sha1_32(data) == 227044735) {
                break;
            }
        }

        for(value = 38; value < 54; ++value) {
            data[563] = (byte)value;
            if (sha1_32(data) == 915223671) {
                break;
            }
        }

        // Index 564 tries 14 values, -70 through -57; fallback -57.
        for(value = -70; value < -56; ++value) {
            data[564] = (byte)value;
            if (sha1_32(data) == -209511117) {
                break;
            }
        }

        for(value = -30; value < -22; ++value) {
            data[565] = (byte)value;
            if (sha1_32(data) == 143014204) {
                break;
            }
        }

        for(value = 91; value < 96; ++value) {
            data[566] = (byte)value;
            if (sha1_32(data) == 1929912864) {
                break;
            }
        }

        // Index 567 has 16 candidates, 99 through 114; fallback 114.
        for(value = 99; value < 115; ++value) {
            data[567] = (byte)value;
            if (sha1_32(data) == 639399343) {
                break;
            }
        }

        for(value = 87; value < 95; ++value) {
            data[568] = (byte)value;
            if (sha1_32(data) == -575961861) {
                break;
            }
        }

        for(value = 96; value < 110; ++value) {
            data[569] = (byte)value;
            if (sha1_32(data) == -446917843) {
                break;
            }
        }

        // Index 570 tries 14 values, 90 through 103; fallback 103.
        for(value = 90; value < 104; ++value) {
            data[570] = (byte)value;
            if (sha1_32(data) == 353903515) {
                break;
            }
        }

        for(value = 18; value < 32; ++value) {
            data[571] = (byte)value;
            if (sha1_32(data) == -1508257685) {
                break;
            }
        }

        for(value = 117; value < 121; ++value) {
            data[572] = (byte)value;
            if (sha1_32(data) == 415476365) {
                break;
            }
        }

        // Index 573 searches -108 to -89, 20 candidates; fallback -89.
        for(value = -108; value < -88; ++value) {
            data[573] = (byte)value;
            if (sha1_32(data) == 1305799042) {
                break;
            }
        }

        for(value = 5; value < 12; ++value) {
            data[574] = (byte)value;
            if (sha1_32(data) == 1816948386) {
                break;
            }
        }

        for(value = -75; value < -49; ++value) {
            data[575] = (byte)value;
            if (sha1_32(data) == -42496708) {
                break;
            }
        }

        // Index 576 tries 18 values, 16 through 33; fallback 33.
        for(value = 16; value < 34; ++value) {
            data[576] = (byte)value;
            if (sha1_32(data) == 1603580598) {
                break;
            }
        }

        for(value = 49; value < 65; ++value) {
            data[577] = (byte)value;
            if (sha1_32(data) == 1618739116) {
                break;
            }
        }

        for(value = -79; value < -64; ++value) {
            data[578] = (byte)value;
            if (sha1_32(data) == 1200116984) {
                break;
            }
        }

        // Index 579 has 8 candidates, 95 through 102; fallback 102.
        for(value = 95; value < 103; ++value) {
            data[579] = (byte)value;
            if (sha1_32(data) == -1195908557) {
                break;
            }
        }

        for(value = -115; value < -96; ++value) {
            data[580] = (byte)value;
            if (sha1_32(data) == -2120680247) {
                break;
            }
        }

        for(value = 67; value < 87; ++value) {
            data[581] = (byte)value;
            if (sha1_32(data) == 1818880297) {
                break;
            }
        }

        // Index 582 tries 6 values, 92 through 97; fallback 97.
        for(value = 92; value < 98; ++value) {
            data[582] = (byte)value;
            if (sha1_32(data) == -1425309611) {
                break;
            }
        }

        for(value = -128; value < -99; ++value) {
            data[583] = (byte)value;
            if (sha1_32(data) == -1665497130) {
                break;
            }
        }

        for(value = -52; value < -24; ++value) {
            data[584] = (byte)value;
            if (sha1_32(data) == -1293151705) {
                break;
            }
        }

        // Index 585 spans zero, -12 through 17 (30 candidates); -12 is stored as 0xF4, 244
        // unsigned. Fallback 17.
        for(value = -12; value < 18; ++value) {
            data[585] = (byte)value;
            if (sha1_32(data) == 120967261) {
                break;
            }
        }

        for(value = 77; value < 96; ++value) {
            data[586] = (byte)value;
            if (sha1_32(data) == -1645327443) {
                break;
            }
        }

        for(value = 104; value < 116; ++value) {
            data[587] = (byte)value;
            if (sha1_32(data) == 984927117) {
                break;
            }
        }

        // Index 588 tries 25 values, -94 through -70; fallback -70.
        for(value = -94; value < -69; ++value) {
            data[588] = (byte)value;
            if (sha1_32(data) == 1556609320) {
                break;
            }
        }

        for(value = -63; value < -48; ++value) {
            data[589] = (byte)value;
            if (sha1_32(data) == 1493035825) {
                break;
            }
        }

        for(value = -87; value < -62; ++value) {
            data[590] = (byte)value;
            if (sha1_32(data) == -2089152433) {
                break;
            }
        }

        // Index 591 has 14 candidates, 107 through 120; fallback 120.
        for(value = 107; value < 121; ++value) {
            data[591] = (byte)value;
            if (sha1_32(data) == -1432594592) {
                break;
            }
        }

        // Index 592 tries 7 values, 121 through 127; the bound 128 makes 127 the fallback.
        for(value = 121; value < 128; ++value) {
            data[592] = (byte)value;
            if (sha1_32(data) == -1025899690) {
                break;
            }
        }

        for(value = -40; value < -13; ++value) {
            data[593] = (byte)value;
            if (sha1_32(data) == 1586073219) {
                break;
            }
        }

        // Index 594 searches 38 to 48, 11 candidates; fallback 48.
        for(value = 38; value < 49; ++value) {
            data[594] = (byte)value;
            if (sha1_32(data) == -958674619) {
                break;
            }
        }

        for(value = 71; value < 89; ++value) {
            data[595] = (byte)value;
            if (sha1_32(data) == -81491148) {
                break;
            }
        }

        for(value = 101; value < 114; ++value) {
            data[596] = (byte)value;
            if (sha1_32(data) == -397612941) {
                break;
            }
        }

        // Index 597 tries 26 values, -38 through -13; fallback -13.
        for(value = -38; value < -12; ++value) {
            data[597] = (byte)value;
            if (sha1_32(data) == 458203274) {
                break;
            }
        }

        for(value = 16; value < 33; ++value) {
            data[598] = (byte)value;
            if (sha1_32(data) == 1498973080) {
                break;
            }
        }

        for(value = 53; value < 69; ++value) {
            data[599] = (byte)value;
            if (sha1_32(data) == -1774155207) {
                break;
            }
        }

        // Index 600 has 30 candidates, -98 through -69, so up to 33300 bytes are hashed for it; a
        // miss leaves -69.
        for(value = -98; value < -68; ++value) {
            data[600] = (byte)value;
            if (sha1_32(data) == -1343166526) {
                break;
            }
        }

        for(value = -24; value < 0; ++value) {
            data[601] = (byte)value;
            if (sha1_32(data) == -2018981986) {
                break;
            }
        }

        for(value = 0; value < 16; ++value) {
            data[602] = (byte)value;
            if (sha1_32(data) == -1557329101) {
                break;
            }
        }

        // Index 603 tries 6 values, -45 through -40; fallback -40.
        for(value = -45; value < -39; ++value) {
            data[603] = (byte)value;
            if (sha1_32(data) == 1186392915) {
                break;
            }
        }

        for(value = -3; value < 16; ++value) {
            data[604] = (byte)value;
            if (sha1_32(data) == -2000847872) {
                break;
            }
        }

        for(value = 78; value < 102; ++value) {
            data[605] = (byte)value;
            if (sha1_32(data) == -2063620189) {
                break;
            }
        }

        // Index 606 has 9 candidates, 82 through 90; fallback 90.
        for(value = 82; value < 91; ++value) {
            data[606] = (byte)value;
            if (sha1_32(data) == 685043475) {
                break;
            }
        }

        for(value = -122; value < -95; ++value) {
            data[607] = (byte)value;
            if (sha1_32(data) == -566749791) {
                break;
            }
        }

        for(value = -128; value < -114; ++value) {
            data[608] = (byte)value;
            if (sha1_32(data) == -572176553) {
                break;
            }
        }

        // Index 609 tries 21 values, 17 through 37; fallback 37.
        for(value = 17; value < 38; ++value) {
            data[609] = (byte)value;
            if (sha1_32(data) == -1774113143) {
                break;
            }
        }

        for(value = -115; value < -95; ++value) {
            data[610] = (byte)value;
            if (sha1_32(data) == -75167555) {
                break;
            }
        }

        for(value = 97; value < 121; ++value) {
            data[611] = (byte)value;
            if (sha1_32(data) == 730146008) {
                break;
            }
        }

        // Index 612 has 4 candidates, 51 through 54; fallback 54.
        for(value = 51; value < 55; ++value) {
            data[612] = (byte)value;
            if (sha1_32(data) == 861390257) {
                break;
            }
        }

        for(value = 98; value < 126; ++value) {
            data[613] = (byte)value;
            if (sha1_32(data) == 1272879002) {
                break;
            }
        }

        // Index 614 has 2 candidates, -126 and -125; a miss on -126 leaves -125.
        for(value = -126; value < -124; ++value) {
            data[614] = (byte)value;
            if (sha1_32(data) == -1429961205) {
                break;
            }
        }

        // Index 615 tries 17 values, 20 through 36; fallback 36.
        for(value = 20; value < 37; ++value) {
            data[615] = (byte)value;
            if (sha1_32(data) == -1712989476) {
                break;
            }
        }

        for(value = 87; value < 96; ++value) {
            data[616] = (byte)value;
            if (sha1_32(data) == -1485753353) {
                break;
            }
        }

        for(value = 99; value < 114; ++value) {
            data[617] = (byte)value;
            if (sha1_32(data) == 890691993) {
                break;
            }
        }

        // Index 618 searches 22 to 36, 15 candidates; fallback 36.
        for(value = 22; value < 37; ++value) {
            data[618] = (byte)value;
            if (sha1_32(data) == -125576036) {
                break;
            }
        }

        for(value = 14; value < 31; ++value) {
            data[619] = (byte)value;
            if (sha1_32(data) == 1700856463) {
                break;
            }
        }

        for(value = -63; value < -32; ++value) {
            data[620] = (byte)value;
            if (sha1_32(data) == -1546879804) {
                break;
            }
        }

        // Index 621 tries 9 values, -117 through -109; fallback -109.
        for(value = -117; value < -108; ++value) {
            data[621] = (byte)value;
            if (sha1_32(data) == -2098146077) {
                break;
            }
        }

        for(value = 94; value < 111; ++value) {
            data[622] = (byte)value;
            if (sha1_32(data) == 1699105167) {
                break;
            }
        }

        for(value = -118; value < -100; ++value) {
            data[623] = (byte)value;
            if (sha1_32(data) == -1384485049) {
                break;
            }
        }

        // Index 624 has 15 candidates, 6 through 20; fallback 20.
        for(value = 6; value < 21; ++value) {
            data[624] = (byte)value;
            if (sha1_32(data) == 1142775490) {
                break;
            }
        }

        for(value = -29; value < -10; ++value) {
            data[625] = (byte)value;
            if (sha1_32(data) == 1384958041) {
                break;
            }
        }

        for(value = -69; value < -51; ++value) {
            data[626] = (byte)value;
            if (sha1_32(data) == -1145428461) {
                break;
            }
        }

        // Index 627 tries 7 values, -13 through -7; fallback -7.
        for(value = -13; value < -6; ++value) {
            data[627] = (byte)value;
            if (sha1_32(data) == -512141491) {
                break;
            }
        }

        for(value = -84; value < -80; ++value) {
            data[628] = (byte)value;
            if (sha1_32(data) == -1528468071) {
                break;
            }
        }

        for(value = 41; value < 62; ++value) {
            data[629] = (byte)value;
            if (sha1_32(data) == -386071966) {
                break;
            }
        }

        // Index 630 has 23 candidates, 32 through 54; fallback 54.
        for(value = 32; value < 55; ++value) {
            data[630] = (byte)value;
            if (sha1_32(data) == 2085204510) {
                break;
            }
        }

        for(value = -15; value < 7; ++value) {
            data[631] = (byte)value;
            if (sha1_32(data) == 325457217) {
                break;
            }
        }

        for(value = 99; value < 107; ++value) {
            data[632] = (byte)value;
            if (sha1_32(data) == -1643307394) {
                break;
            }
        }

        // Index 633 tries 20 values, -88 through -69; fallback -69.
        for(value = -88; value < -68; ++value) {
            data[633] = (byte)value;
            if (sha1_32(data) == -308869700) {
                break;
            }
        }

        for(value = -28; value < -19; ++value) {
            data[634] = (byte)value;
            if (sha1_32(data) == -1374932704) {
                break;
            }
        }

        for(value = 45; value < 49; ++value) {
            data[635] = (byte)value;
            if (sha1_32(data) == -1651608860) {
                break;
            }
        }

        // Index 636 spans zero, -5 through 21 (27 candidates); fallback 21.
        for(value = -5; value < 22; ++value) {
            data[636] = (byte)value;
            if (sha1_32(data) == 1804199544) {
                break;
            }
        }

        for(value = -16; value < 0; ++value) {
            data[637] = (byte)value;
            if (sha1_32(data) == 1033017467) {
                break;
            }
        }

        for(value = -25; value < -13; ++value) {
            data[638] = (byte)value;
            if (sha1_32(data) == -1767860798) {
                break;
            }
        }

        // Index 639 has 13 candidates, 108 through 120; fallback 120.
        for(value = 108; value < 121; ++value) {
            data[639] = (byte)value;
            if (sha1_32(data) == -1989326802) {
                break;
            }
        }

        for(value = 84; value < 95; ++value) {
            data[640] = (byte)value;
            if (sha1_32(data) == -2040526921) {
                break;
            }
        }

        for(value = -34; value < -21; ++value) {
            data[641] = (byte)value;
            if (sha1_32(data) == -1002707755) {
                break;
            }
        }

        // Index 642 tries 15 values, -96 through -82; fallback -82.
        for(value = -96; value < -81; ++value) {
            data[642] = (byte)value;
            if (sha1_32(data) == 1736177196) {
                break;
            }
        }

        for(value = 44; value < 54; ++value) {
            data[643] = (byte)value;
            if (sha1_32(data) == -1218243421) {
                break;
            }
        }

        for(value = 8; value < 24; ++value) {
            data[644] = (byte)value;
            if (sha1_32(data) == -141385178) {
                break;
            }
        }

        // Index 645 searches -73 to -48, 26 candidates; fallback -48.
        for(value = -73; value < -47; ++value) {
            data[645] = (byte)value;
            if (sha1_32(data) == -172162479) {
                break;
            }
        }

        for(value = -46; value < -27; ++value) {
            data[646] = (byte)value;
            if (sha1_32(data) == 1881868820) {
                break;
            }
        }

        for(value = -86; value < -64; ++value) {
            data[647] = (byte)value;
            if (sha1_32(data) == 168080075) {
                break;
            }
        }

        // Index 648 spans zero, -18 through 7 (26 candidates); -18 is stored as 0xEE, 238
        // unsigned. Fallback 7.
        for(value = -18; value < 8; ++value) {
            data[648] = (byte)value;
            if (sha1_32(data) == 1229748824) {
                break;
            }
        }

        for(value = 48; value < 74; ++value) {
            data[649] = (byte)value;
            if (sha1_32(data) == -1871840334) {
                break;
            }
        }

        for(value = 73; value < 101; ++value) {
            data[650] = (byte)value;
            if (sha1_32(data) == -1554571612) {
                break;
            }
        }

        // Index 651 tries 19 values, -42 through -24; fallback -24.
        for(value = -42; value < -23; ++value) {
            data[651] = (byte)value;
            if (sha1_32(data) == 1257191849) {
                break;
            }
        }

        for(value = -9; value < -1; ++value) {
            data[652] = (byte)value;
            if (sha1_32(data) == -1676065626) {
                break;
            }
        }

        for(value = 15; value < 30; ++value) {
            data[653] = (byte)value;
            if (sha1_32(data) == -417783803) {
                break;
            }
        }

        // Index 654 starts at -128 and has 5 candidates up to -124; fallback -124.
        for(value = -128; value < -123; ++value) {
            data[654] = (byte)value;
            if (sha1_32(data) == 1807457417) {
                break;
            }
        }

        for(value = -76; value < -56; ++value) {
            data[655] = (byte)value;
            if (sha1_32(data) == -393374255) {
                break;
            }
        }

        for(value = -108; value < -87; ++value) {
            data[656] = (byte)value;
            if (sha1_32(data) == -1198282184) {
                break;
            }
        }

        // Index 657 tries 23 values, 24 through 46; fallback 46.
        for(value = 24; value < 47; ++value) {
            data[657] = (byte)value;
            if (sha1_32(data) == -1268271577) {
                break;
            }
        }

        for(value = 46; value < 63; ++value) {
            data[658] = (byte)value;
            if (sha1_32(data) == -499541460) {
                break;
            }
        }

        for(value = -36; value < -19; ++value) {
            data[659] = (byte)value;
            if (sha1_32(data) == 1463004496) {
                break;
            }
        }

        // Index 660 has 15 candidates, -31 through -17; fallback -17.
        for(value = -31; value < -16; ++value) {
            data[660] = (byte)value;
            if (sha1_32(data) == -1649465464) {
                break;
            }
        }

        for(value = 60; value < 67; ++value) {
            data[661] = (byte)value;
            if (sha1_32(data) == -2003514784) {
                break;
            }
        }

        for(value = -77; value < -70; ++value) {
            data[662] = (byte)value;
            if (sha1_32(data) == -363937469) {
                break;
            }
        }

        // Index 663 tries 19 values, 81 through 99; fallback 99.
        for(value = 81; value < 100; ++value) {
            data[663] = (byte)value;
            if (sha1_32(data) == 622199927) {
                break;
            }
        }

        for(value = 18; value < 36; ++value) {
            data[664] = (byte)value;
            if (sha1_32(data) == -1108896524) {
                break;
            }
        }

        for(value = 45; value < 68; ++value) {
            data[665] = (byte)value;
            if (sha1_32(data) == -105212403) {
                break;
            }
        }

        // Index 666 spans zero, -10 through 5 (16 candidates); fallback 5.
        for(value = -10; value < 6; ++value) {
            data[666] = (byte)value;
            if (sha1_32(data) == -2111797046) {
                break;
            }
        }

        for(value = 101; value < 105; ++value) {
            data[667] = (byte)value;
            if (sha1_32(data) == -2071518220) {
                break;
            }
        }

        for(value = 101; value < 113; ++value) {
            data[668] = (byte)value;
            if (sha1_32(data) == 975352090) {
                break;
            }
        }

        // Index 669 has 8 candidates, 84 through 91; fallback 91.
        for(value = 84; value < 92; ++value) {
            data[669] = (byte)value;
            if (sha1_32(data) == 1971643381) {
                break;
            }
        }

        for(value = 72; value < 89; ++value) {
            data[670] = (byte)value;
            if (sha1_32(data) == -1026119880) {
                break;
            }
        }

        for(value = -70; value < -59; ++value) {
            data[671] = (byte)value;
            if (sha1_32(data) == -1216439224) {
                break;
            }
        }

        // Index 672 tries 19 values, 69 through 87; fallback 87.
        for(value = 69; value < 88; ++value) {
            data[672] = (byte)value;
            if (sha1_32(data) == 933227919) {
                break;
            }
        }

        for(value = -117; value < -107; ++value) {
            data[673] = (byte)value;
            if (sha1_32(data) == 530760596) {
                break;
            }
        }

        for(value = 63; value < 79; ++value) {
            data[674] = (byte)value;
            if (sha1_32(data) == 294713261) {
                break;
            }
        }

        // Index 675 has 6 candidates, -92 through -87; fallback -87.
        for(value = -92; value < -86; ++value) {
            data[675] = (byte)value;
            if (sha1_32(data) == 1000569232) {
                break;
            }
        }

        for(value = -53; value < -28; ++value) {
            data[676] = (byte)value;
            if (sha1_32(data) == -27255814) {
                break;
            }
        }

        for(value = 112; value < 123; ++value) {
            data[677] = (byte)value;
            if (sha1_32(data) == 1241736840) {
                break;
            }
        }

        // Index 678 tries 13 values, -14 through -2; the bound -1 is excluded, so -2 is the
        // fallback.
        for(value = -14; value < -1; ++value) {
            data[678] = (byte)value;
            if (sha1_32(data) == -2101016663) {
                break;
            }
        }

        for(value = 82; value < 97; ++value) {
            data[679] = (byte)value;
            if (sha1_32(data) == 2099827916) {
                break;
            }
        }

        for(value = 119; value < 127; ++value) {
            data[680] = (byte)value;
            if (sha1_32(data) == -1440567710) {
                break;
            }
        }

        // Index 681 has 29 candidates, -90 through -62; fallback -62.
        for(value = -90; value < -61; ++value) {
            data[681] = (byte)value;
            if (sha1_32(data) == 61905290) {
                break;
            }
        }

        for(value = 95; value < 118; ++value) {
            data[682] = (byte)value;
            if (sha1_32(data) == 48668520) {
                break;
            }
        }

        for(value = 35; value < 44; ++value) {
            data[683] = (byte)value;
            if (sha1_32(data) == -965107581) {
                break;
            }
        }

        // Index 684 tries 14 values, 24 through 37; fallback 37.
        for(value = 24; value < 38; ++value) {
            data[684] = (byte)value;
            if (sha1_32(data) == 294536527) {
                break;
            }
        }

        for(value = -107; value < -85; ++value) {
            data[685] = (byte)value;
            if (sha1_32(data) == 2141168307) {
                break;
            }
        }

        for(value = -79; value < -64; ++value) {
            data[686] = (byte)value;
            if (sha1_32(data) == -1303040574) {
                break;
            }
        }

        // Index 687 searches -117 to -95, 23 candidates; fallback -95.
        for(value = -117; value < -94; ++value) {
            data[687] = (byte)value;
            if (sha1_32(data) == -27923002) {
                break;
            }
        }

        for(value = -122; value < -115; ++value) {
            data[688] = (byte)value;
            if (sha1_32(data) == -899653171) {
                break;
            }
        }

        for(value = -128; value < -116; ++value) {
            data[689] = (byte)value;
            if (sha1_32(data) == 540380766) {
                break;
            }
        }

        // Index 690 tries 12 values, 31 through 42; fallback 42.
        for(value = 31; value < 43; ++value) {
            data[690] = (byte)value;
            if (sha1_32(data) == -1369277384) {
                break;
            }
        }

        for(value = -128; value < -104; ++value) {
            data[691] = (byte)value;
            if (sha1_32(data) == 2116725661) {
                break;
            }
        }

        for(value = -10; value < 15; ++value) {
            data[692] = (byte)value;
            if (sha1_32(data) == -1039750224) {
                break;
            }
        }

        // Index 693 has 21 candidates, 20 through 40; fallback 40.
        for(value = 20; value < 41; ++value) {
            data[693] = (byte)value;
            if (sha1_32(data) == 539349385) {
                break;
            }
        }

        for(value = -113; value < -104; ++value) {
            data[694] = (byte)value;
            if (sha1_32(data) == -622704354) {
                break;
            }
        }

        for(value = -128; value < -117; ++value) {
            data[695] = (byte)value;
            if (sha1_32(data) == -202360583) {
                break;
            }
        }

        // Index 696 tries 25 values, -74 through -50; fallback -50.
        for(value = -74; value < -49; ++value) {
            data[696] = (byte)value;
            if (sha1_32(data) == -1489550390) {
                break;
            }
        }

        for(value = -32; value < -13; ++value) {
            data[697] = (byte)value;
            if (sha1_32(data) == -1288297394) {
                break;
            }
        }

        for(value = -113; value < -95; ++value) {
            data[698] = (byte)value;
            if (sha1_32(data) == 1920616592) {
                break;
            }
        }

        // Index 699 has 18 candidates, -99 through -82; fallback -82.
        for(value = -99; value < -81; ++value) {
            data[699] = (byte)value;
            if (sha1_32(data) == 268361070) {
                break;
            }
        }

        for(value = 71; value < 87; ++value) {
            data[700] = (byte)value;
            if (sha1_32(data) == 1354530979) {
                break;
            }
        }

        for(value = 104; value < 112; ++value) {
            data[701] = (byte)value;
            if (sha1_32(data) == -1837502545) {
                break;
            }
        }

        // Index 702 tries 25 values, -100 through -76; fallback -76.
        for(value = -100; value < -75; ++value) {
            data[702] = (byte)value;
            if (sha1_32(data) == 1837991243) {
                break;
            }
        }

        for(value = 98; value < 119; ++value) {
            data[703] = (byte)value;
            if (sha1_32(data) == 649605253) {
                break;
            }
        }

        for(value = -1; value < 18; ++value) {
            data[704] = (byte)value;
            if (sha1_32(data) == 1195269676) {
                break;
            }
        }

        // Index 705 searches 35 to 49, 15 candidates; fallback 49.
        for(value = 35; value < 50; ++value) {
            data[705] = (byte)value;
            if (sha1_32(data) == -799536779) {
                break;
            }
        }

        for(value = 1; value < 17; ++value) {
            data[706] = (byte)value;
            if (sha1_32(data) == 156592891) {
                break;
            }
        }

        for(value = 59; value < 80; ++value) {
            data[707] = (byte)value;
            if (sha1_32(data) == -380491551) {
                break;
            }
        }

        // Index 708 tries 14 values, -43 through -30; fallback -30.
        for(value = -43; value < -29; ++value) {
            data[708] = (byte)value;
            if (sha1_32(data) == -555437195) {
                break;
            }
        }

        for(value = -26; value < -14; ++value) {
            data[709] = (byte)value;
            if (sha1_32(data) == 310948911) {
                break;
            }
        }

        for(value = -113; value < -109; ++value) {
            data[710] = (byte)value;
            if (sha1_32(data) == -301665494) {
                break;
            }
        }

        // Index 711 has 5 candidates, 17 through 21; fallback 21.
        for(value = 17; value < 22; ++value) {
            data[711] = (byte)value;
            if (sha1_32(data) == -1084197578) {
                break;
            }
        }

        for(value = -108; value < -93; ++value) {
            data[712] = (byte)value;
            if (sha1_32(data) == 94858655) {
                break;
            }
        }

        for(value = -26; value < -20; ++value) {
            data[713] = (byte)value;
            if (sha1_32(data) == 415751222) {
                break;
            }
        }

        // Index 714 tries 21 values, 99 through 119; fallback 119.
        for(value = 99; value < 120; ++value) {
            data[714] = (byte)value;
            if (sha1_32(data) == 291885290) {
                break;
            }
        }

        for(value = 77; value < 92; ++value) {
            data[715] = (byte)value;
            if (sha1_32(data) == -1892323535) {
                break;
            }
        }

        for(value = 64; value < 88; ++value) {
            data[716] = (byte)value;
            if (sha1_32(data) == 1846552608) {
                break;
            }
        }

        // Index 717 has 28 candidates, -42 through -15; fallback -15.
        for(value = -42; value < -14; ++value) {
            data[717] = (byte)value;
            if (sha1_32(data) == 327693730) {
                break;
            }
        }

        for(value = -33; value < -16; ++value) {
            data[718] = (byte)value;
            if (sha1_32(data) == 1831955116) {
                break;
            }
        }

        for(value = -100; value < -74; ++value) {
            data[719] = (byte)value;
            if (sha1_32(data) == -394858898) {
                break;
            }
        }

        // Index 720 tries 28 values, 56 through 83; fallback 83.
        for(value = 56; value < 84; ++value) {
            data[720] = (byte)value;
            if (sha1_32(data) == 1594493155) {
                break;
            }
        }

        for(value = -102; value < -77; ++value) {
            data[721] = (byte)value;
            if (sha1_32(data) == 1648762294) {
                break;
            }
        }

        for(value = -34; value < -19; ++value) {
            data[722] = (byte)value;
            if (sha1_32(data) == 145367173) {
                break;
            }
        }

        // Index 723 searches 56 to 69, 14 candidates; fallback 69.
        for(value = 56; value < 70; ++value) {
            data[723] = (byte)value;
            if (sha1_32(data) == -1927553872) {
                break;
            }
        }

        for(value = 106; value < 115; ++value) {
            data[724] = (byte)value;
            if (sha1_32(data) == 1532172103) {
                break;
            }
        }

        for(value = -69; value < -46; ++value) {
            data[725] = (byte)value;
            if (sha1_32(data) == 1411228301) {
                break;
            }
        }

        // Index 726 has 29 candidates, 63 through 91; fallback 91.
        for(value = 63; value < 92; ++value) {
            data[726] = (byte)value;
            if (sha1_32(data) == 1977876669) {
                break;
            }
        }

        for(value = 38; value < 56; ++value) {
            data[727] = (byte)value;
            if (sha1_32(data) == -1127851260) {
                break;
            }
        }

        for(value = -4; value < 13; ++value) {
            data[728] = (byte)value;
            if (sha1_32(data) == 521709651) {
                break;
            }
        }

        // Index 729 tries 11 values, 78 through 88; fallback 88.
        for(value = 78; value < 89; ++value) {
            data[729] = (byte)value;
            if (sha1_32(data) == -602959219) {
                break;
            }
        }

        for(value = -94; value < -87; ++value) {
            data[730] = (byte)value;
            if (sha1_32(data) == 893454672) {
                break;
            }
        }

        for(value = -98; value < -77; ++value) {
            data[731] = (byte)value;
            if (sha1_32(data) == 419099939) {
                break;
            }
        }

        // Index 732 has 22 candidates, -78 through -57; fallback -57.
        for(value = -78; value < -56; ++value) {
            data[732] = (byte)value;
            if (sha1_32(data) == 513235781) {
                break;
            }
        }

        for(value = 76; value < 94; ++value) {
            data[733] = (byte)value;
            if (sha1_32(data) == 570752220) {
                break;
            }
        }

        for(value = 87; value < 98; ++value) {
            data[734] = (byte)value;
            if (sha1_32(data) == 1554682168) {
                break;
            }
        }

        // Index 735 tries 12 values, -36 through -25; fallback -25.
        for(value = -36; value < -24; ++value) {
            data[735] = (byte)value;
            if (sha1_32(data) == 1916915399) {
                break;
            }
        }

        for(value = 117; value < 122; ++value) {
            data[736] = (byte)value;
            if (sha1_32(data) == -120997235) {
                break;
            }
        }

        for(value = 83; value < 110; ++value) {
            data[737] = (byte)value;
            if (sha1_32(data) == -1712327415) {
                break;
            }
        }

        // Index 738 searches 5 to 22, 18 candidates; fallback 22.
        for(value = 5; value < 23; ++value) {
            data[738] = (byte)value;
            if (sha1_32(data) == -603437095) {
                break;
            }
        }

        for(value = 14; value < 26; ++value) {
            data[739] = (byte)value;
            if (sha1_32(data) == -494500641) {
                break;
            }
        }

        for(value = -47; value < -29; ++value) {
            data[740] = (byte)value;
            if (sha1_32(data) == -1770586751) {
                break;
            }
        }

        // Index 741 tries 27 values, 101 through 127, stopping at the top byte value; fallback
        // 127.
        for(value = 101; value < 128; ++value) {
            data[741] = (byte)value;
            if (sha1_32(data) == 179406113) {
                break;
            }
        }

        for(value = 95; value < 109; ++value) {
            data[742] = (byte)value;
            if (sha1_32(data) == 1137643546) {
                break;
            }
        }

        for(value = -125; value < -105; ++value) {
            data[743] = (byte)value;
            if (sha1_32(data) == -1205846726) {
                break;
            }
        }

        // Index 744 has 24 candidates, 91 through 114; fallback 114.
        for(value = 91; value < 115; ++value) {
            data[744] = (byte)value;
            if (sha1_32(data) == -1085187316) {
                break;
            }
        }

        for(value = 11; value < 29; ++value) {
            data[745] = (byte)value;
            if (sha1_32(data) == -1768800034) {
                break;
            }
        }

        for(value = -6; value < 11; ++value) {
            data[746] = (byte)value;
            if (sha1_32(data) == 2014446461) {
                break;
            }
        }

        // Index 747 starts at -128 and tries 10 values up to -119; fallback -119.
        for(value = -128; value < -118; ++value) {
            data[747] = (byte)value;
            if (sha1_32(data) == -422144245) {
                break;
            }
        }

        for(value = 9; value < 29; ++value) {
            data[748] = (byte)value;
            if (sha1_32(data) == 874609160) {
                break;
            }
        }

        for(value = -102; value < -91; ++value) {
            data[749] = (byte)value;
            if (sha1_32(data) == -657145807) {
                break;
            }
        }

        // Index 750 has a single candidate, -128, the smallest byte value; it is written and kept
        // whatever the comparison returns.
        for(value = -128; value < -127; ++value) {
            data[750] = (byte)value;
            if (sha1_32(data) == -871412233) {
                break;
            }
        }

        // Index 751 has 2 candidates, -87 and -86; a miss on -87 leaves -86.
        for(value = -87; value < -85; ++value) {
            data[751] = (byte)value;
            if (sha1_32(data) == -1734024992) {
                break;
            }
        }

        for(value = -57; value < -45; ++value) {
            data[752] = (byte)value;
            if (sha1_32(data) == 1662626109) {
                break;
            }
        }

        // Index 753 tries 9 values, -16 through -8; fallback -8.
        for(value = -16; value < -7; ++value) {
            data[753] = (byte)value;
            if (sha1_32(data) == -905684392) {
                break;
            }
        }

        for(value = -75; value < -53; ++value) {
            data[754] = (byte)value;
            if (sha1_32(data) == -1337938355) {
                break;
            }
        }

        for(value = 122; value < 128; ++value) {
            data[755] = (byte)value;
            if (sha1_32(data) == -1556876093) {
                break;
            }
        }

        // Index 756 has 18 candidates, 33 through 50; fallback 50.
        for(value = 33; value < 51; ++value) {
            data[756] = (byte)value;
            if (sha1_32(data) == -629579212) {
                break;
            }
        }

        for(value = -45; value < -27; ++value) {
            data[757] = (byte)value;
            if (sha1_32(data) == 191747360) {
                break;
            }
        }

        for(value = -128; value < -109; ++value) {
            data[758] = (byte)value;
            if (sha1_32(data) == -362810749) {
                break;
            }
        }

        // Index 759 tries 16 values, -68 through -53; fallback -53.
        for(value = -68; value < -52; ++value) {
            data[759] = (byte)value;
            if (sha1_32(data) == 280934629) {
                break;
            }
        }

        for(value = -85; value < -78; ++value) {
            data[760] = (byte)value;
            if (sha1_32(data) == 793884394) {
                break;
            }
        }

        for(value = -90; value < -80; ++value) {
            data[761] = (byte)value;
            if (sha1_32(data) == 901611468) {
                break;
            }
        }

        // Index 762 searches 56 to 79, 24 candidates; fallback 79.
        for(value = 56; value < 80; ++value) {
            data[762] = (byte)value;
            if (sha1_32(data) == -1823075121) {
                break;
            }
        }

        for(value = -76; value < -66; ++value) {
            data[763] = (byte)value;
            if (sha1_32(data) == 1176367104) {
                break;
            }
        }

        for(value = -39; value < -13; ++value) {
            data[764] = (byte)value;
            if (sha1_32(data) == 714864164) {
                break;
            }
        }

        // Index 765 tries 16 values, -18 through -3; fallback -3.
        for(value = -18; value < -2; ++value) {
            data[765] = (byte)value;
            if (sha1_32(data) == -537663728) {
                break;
            }
        }

        for(value = -32; value < -17; ++value) {
            data[766] = (byte)value;
            if (sha1_32(data) == -1700633998) {
                break;
            }
        }

        for(value = -67; value < -46; ++value) {
            data[767] = (byte)value;
            if (sha1_32(data) == -1690038319) {
                break;
            }
        }

        // Index 768 starts at 1, so the existing zero is never tried; 10 candidates up to 10, the
        // fallback.
        for(value = 1; value < 11; ++value) {
            data[768] = (byte)value;
            if (sha1_32(data) == 639403807) {
                break;
            }
        }

        for(value = 48; value < 55; ++value) {
            data[769] = (byte)value;
            if (sha1_32(data) == -1481360314) {
                break;
            }
        }

        for(value = 89; value < 108; ++value) {
            data[770] = (byte)value;
            if (sha1_32(data) == -141747218) {
                break;
            }
        }

        // Index 771 has 11 candidates, -26 through -16; fallback -16.
        for(value = -26; value < -15; ++value) {
            data[771] = (byte)value;
            if (sha1_32(data) == -1303038432) {
                break;
            }
        }

        for(value = -124; value < -112; ++value) {
            data[772] = (byte)value;
            if (sha1_32(data) == -1167626943) {
                break;
            }
        }

        for(value = -71; value < -49; ++value) {
            data[773] = (byte)value;
            if (sha1_32(data) == 1980472055) {
                break;
            }
        }

        // Index 774 tries 7 values, 29 through 35; fallback 35.
        for(value = 29; value < 36; ++value) {
            data[774] = (byte)value;
            if (sha1_32(data) == -689246359) {
                break;
            }
        }

        for(value = -36; value < -26; ++value) {
            data[775] = (byte)value;
            if (sha1_32(data) == 195948482) {
                break;
            }
        }

        for(value = -48; value < -33; ++value) {
            data[776] = (byte)value;
            if (sha1_32(data) == -829419194) {
                break;
            }
        }

        // Index 777 searches 55 to 64, 10 candidates; fallback 64.
        for(value = 55; value < 65; ++value) {
            data[777] = (byte)value;
            if (sha1_32(data) == -1256528922) {
                break;
            }
        }

        for(value = 56; value < 83; ++value) {
            data[778] = (byte)value;
            if (sha1_32(data) == 900857983) {
                break;
            }
        }

        for(value = -103; value < -91; ++value) {
            data[779] = (byte)value;
            if (sha1_32(data) == -1897938999) {
                break;
            }
        }

        // Index 780 tries 14 values, -102 through -89; fallback -89.
        for(value = -102; value < -88; ++value) {
            data[780] = (byte)value;
            if (sha1_32(data) == 1974963844) {
                break;
            }
        }

        for(value = -123; value < -103; ++value) {
            data[781] = (byte)value;
            if (sha1_32(data) == -1838896746) {
                break;
            }
        }

        for(value = 106; value < 123; ++value) {
            data[782] = (byte)value;
            if (sha1_32(data) == -1115719628) {
                break;
            }
        }

        // Index 783 has 9 candidates, 80 through 88; fallback 88.
        for(value = 80; value < 89; ++value) {
            data[783] = (byte)value;
            if (sha1_32(data) == -1160404634) {
                break;
            }
        }

        for(value = 71; value < 81; ++value) {
            data[784] = (byte)value;
            if (sha1_32(data) == -311690078) {
                break;
            }
        }

        for(value = -86; value < -62; ++value) {
            data[785] = (byte)value;
            if (sha1_32(data) == -906783822) {
                break;
            }
        }

        // Index 786 tries 5 values, -86 through -82; fallback -82.
        for(value = -86; value < -81; ++value) {
            data[786] = (byte)value;
            if (sha1_32(data) == 1917075277) {
                break;
            }
        }

        for(value = -75; value < -51; ++value) {
            data[787] = (byte)value;
            if (sha1_32(data) == 3977071) {
                break;
            }
        }

        for(value = 30; value < 43; ++value) {
            data[788] = (byte)value;
            if (sha1_32(data) == -1969800890) {
                break;
            }
        }

        // Index 789 has 11 candidates, -64 through -54; fallback -54.
        for(value = -64; value < -53; ++value) {
            data[789] = (byte)value;
            if (sha1_32(data) == 2001867278) {
                break;
            }
        }

        for(value = -126; value < -108; ++value) {
            data[790] = (byte)value;
            if (sha1_32(data) == 742249813) {
                break;
            }
        }

        for(value = -63; value < -57; ++value) {
            data[791] = (byte)value;
            if (sha1_32(data) == 834164670) {
                break;
            }
        }

        // Index 792 tries 13 values, -63 through -51; fallback -51.
        for(value = -63; value < -50; ++value) {
            data[792] = (byte)value;
            if (sha1_32(data) == 1005057718) {
                break;
            }
        }

        for(value = -8; value < 0; ++value) {
            data[793] = (byte)value;
            if (sha1_32(data) == 800598163) {
                break;
            }
        }

        for(value = 39; value < 52; ++value) {
            data[794] = (byte)value;
            if (sha1_32(data) == 1659831282) {
                break;
            }
        }

        // Index 795 searches -48 to -34, 15 candidates; fallback -34.
        for(value = -48; value < -33; ++value) {
            data[795] = (byte)value;
            if (sha1_32(data) == -164874716) {
                break;
            }
        }

        for(value = -15; value < 5; ++value) {
            data[796] = (byte)value;
            if (sha1_32(data) == -520352146) {
                break;
            }
        }

        for(value = 78; value < 97; ++value) {
            data[797] = (byte)value;
            if (sha1_32(data) == 1553384068) {
                break;
            }
        }

        // Index 798 tries 21 values, 50 through 70; fallback 70.
        for(value = 50; value < 71; ++value) {
            data[798] = (byte)value;
            if (sha1_32(data) == -19377005) {
                break;
            }
        }

        for(value = -56; value < -45; ++value) {
            data[799] = (byte)value;
            if (sha1_32(data) == -643086707) {
                break;
            }
        }

        for(value = 51; value < 72; ++value) {
            data[800] = (byte)value;
            if (sha1_32(data) == 1427290150) {
                break;
            }
        }

        // Index 801 has 25 candidates, -125 through -101; fallback -101.
        for(value = -125; value < -100; ++value) {
            data[801] = (byte)value;
            if (sha1_32(data) == 300450654) {
                break;
            }
        }

        for(value = -82; value < -66; ++value) {
            data[802] = (byte)value;
            if (sha1_32(data) == -1549044123) {
                break;
            }
        }

        for(value = -28; value < -13; ++value) {
            data[803] = (byte)value;
            if (sha1_32(data) == -345000787) {
                break;
            }
        }

        // Index 804 tries 20 values, 108 through 127, ending at the top byte value; fallback 127.
        for(value = 108; value < 128; ++value) {
            data[804] = (byte)value;
            if (sha1_32(data) == -1206601018) {
                break;
            }
        }

        // Index 805 has 2 candidates, 116 and 117; a miss on 116 leaves 117.
        for(value = 116; value < 118; ++value) {
            data[805] = (byte)value;
            if (sha1_32(data) == -242836815) {
                break;
            }
        }

        for(value = 102; value < 126; ++value) {
            data[806] = (byte)value;
            if (sha1_32(data) == 1992735278) {
                break;
            }
        }

        // Index 807 starts at -128 and tries 20 values up to -109; fallback -109.
        for(value = -128; value < -108; ++value) {
            data[807] = (byte)value;
            if (sha1_32(data) == -1082325939) {
                break;
            }
        }

        for(value = 86; value < 104; ++value) {
            data[808] = (byte)value;
            if (sha1_32(data) == 705571975) {
                break;
            }
        }

        for(value = -58; value < -38; ++value) {
            data[809] = (byte)value;
            if (sha1_32(data) == 698858807) {
                break;
            }
        }

        // Index 810 has 11 candidates, 15 through 25; fallback 25.
        for(value = 15; value < 26; ++value) {
            data[810] = (byte)value;
            if (sha1_32(data) == 971040315) {
                break;
            }
        }

        for(value = -17; value < -8; ++value) {
            data[811] = (byte)value;
            if (sha1_32(data) == -60020586) {
                break;
            }
        }

        for(value = 54; value < 67; ++value) {
            data[812] = (byte)value;
            if (sha1_32(data) == 547040336) {
                break;
            }
        }

        // Index 813 tries 7 values, 91 through 97; fallback 97.
        for(value = 91; value < 98; ++value) {
            data[813] = (byte)value;
            if (sha1_32(data) == -1963332136) {
                break;
            }
        }

        for(value = -88; value < -66; ++value) {
            data[814] = (byte)value;
            if (sha1_32(data) == -436207446) {
                break;
            }
        }

        for(value = -117; value < -111; ++value) {
            data[815] = (byte)value;
            if (sha1_32(data) == 671058200) {
                break;
            }
        }

        // Index 816 spans zero, -16 through 3 (20 candidates); fallback 3.
        for(value = -16; value < 4; ++value) {
            data[816] = (byte)value;
            if (sha1_32(data) == -738305311) {
                break;
            }
        }

        for(value = -2; value < 13; ++value) {
            data[817] = (byte)value;
            if (sha1_32(data) == 814889162) {
                break;
            }
        }

        for(value = -30; value < -18; ++value) {
            data[818] = (byte)value;
            if (sha1_32(data) == 1764106474) {
                break;
            }
        }

        // Index 819 tries 12 values, -23 through -12; fallback -12.
        for(value = -23; value < -11; ++value) {
            data[819] = (byte)value;
            if (sha1_32(data) == 866479159) {
                break;
            }
        }

        for(value = -122; value < -105; ++value) {
            data[820] = (byte)value;
            if (sha1_32(data) == 462131954) {
                break;
            }
        }

        for(value = 64; value < 86; ++value) {
            data[821] = (byte)value;
            if (sha1_32(data) == -457372657) {
                break;
            }
        }

        // Index 822 has 15 candidates, -115 through -101; fallback -101.
        for(value = -115; value < -100; ++value) {
            data[822] = (byte)value;
            if (sha1_32(data) == -358402102) {
                break;
            }
        }

        for(value = 71; value < 90; ++value) {
            data[823] = (byte)value;
            if (sha1_32(data) == 1189102582) {
                break;
            }
        }

        for(value = -102; value < -79; ++value) {
            data[824] = (byte)value;
            if (sha1_32(data) == -618132228) {
                break;
            }
        }

        // Index 825 tries 17 values, -67 through -51; fallback -51.
        for(value = -67; value < -50; ++value) {
            data[825] = (byte)value;
            if (sha1_32(data) == 310862209) {
                break;
            }
        }

        for(value = 98; value < 121; ++value) {
            data[826] = (byte)value;
            if (sha1_32(data) == 746144569) {
                break;
            }
        }

        for(value = 69; value < 91; ++value) {
            data[827] = (byte)value;
            if (sha1_32(data) == 183141479) {
                break;
            }
        }

        // Index 828 searches -107 to -91, 17 candidates; fallback -91.
        for(value = -107; value < -90; ++value) {
            data[828] = (byte)value;
            if (sha1_32(data) == -2009160521) {
                break;
            }
        }

        for(value = -89; value < -74; ++value) {
            data[829] = (byte)value;
            if (sha1_32(data) == -1449202245) {
                break;
            }
        }

        for(value = -119; value < -94; ++value) {
            data[830] = (byte)value;
            if (sha1_32(data) == -680130442) {
                break;
            }
        }

        // Index 831 tries 13 values, 43 through 55; fallback 55.
        for(value = 43; value < 56; ++value) {
            data[831] = (byte)value;
            if (sha1_32(data) == 893660549) {
                break;
            }
        }

        for(value = -110; value < -95; ++value) {
            data[832] = (byte)value;
            if (sha1_32(data) == 1681391469) {
                break;
            }
        }

        for(value = -38; value < -18; ++value) {
            data[833] = (byte)value;
            if (sha1_32(data) == -767481747) {
                break;
            }
        }

        // Index 834 has 13 candidates, 32 through 44; fallback 44.
        for(value = 32; value < 45; ++value) {
            data[834] = (byte)value;
            if (sha1_32(data) == -275418410) {
                break;
            }
        }

        for(value = -10; value < 13; ++value) {
            data[835] = (byte)value;
            if (sha1_32(data) == 1342277170) {
                break;
            }
        }

        for(value = -45; value < -28; ++value) {
            data[836] = (byte)value;
            if (sha1_32(data) == -1685878581) {
                break;
            }
        }

        // Index 837 tries 19 values, 24 through 42; fallback 42.
        for(value = 24; value < 43; ++value) {
            data[837] = (byte)value;
            if (sha1_32(data) == 1237145524) {
                break;
            }
        }

        for(value = -8; value < 16; ++value) {
            data[838] = (byte)value;
            if (sha1_32(data) == -440676974) {
                break;
            }
        }

        for(value = -46; value < -28; ++value) {
            data[839] = (byte)value;
            if (sha1_32(data) == 383899561) {
                break;
            }
        }

        // Index 840 has 23 candidates, -112 through -90; fallback -90.
        for(value = -112; value < -89; ++value) {
            data[840] = (byte)value;
            if (sha1_32(data) == 1339973017) {
                break;
            }
        }

        for(value = 30; value < 39; ++value) {
            data[841] = (byte)value;
            if (sha1_32(data) == 1797710804) {
                break;
            }
        }

        for(value = 74; value < 86; ++value) {
            data[842] = (byte)value;
            if (sha1_32(data) == 1000639024) {
                break;
            }
        }

        // Index 843 tries 4 values, -51 through -48; fallback -48.
        for(value = -51; value < -47; ++value) {
            data[843] = (byte)value;
            if (sha1_32(data) == 139641330) {
                break;
            }
        }

        for(value = 38; value < 48; ++value) {
            data[844] = (byte)value;
            if (sha1_32(data) == -990887989) {
                break;
            }
        }

        for(value = -28; value < -17; ++value) {
            data[845] = (byte)value;
            if (sha1_32(data) == 163678807) {
                break;
            }
        }

        // Index 846 searches 87 to 100, 14 candidates; fallback 100.
        for(value = 87; value < 101; ++value) {
            data[846] = (byte)value;
            if (sha1_32(data) == -1941549346) {
                break;
            }
        }

        for(value = -18; value < -9; ++value) {
            data[847] = (byte)value;
            if (sha1_32(data) == -1083782447) {
                break;
            }
        }

        for(value = 69; value < 90; ++value) {
            data[848] = (byte)value;
            if (sha1_32(data) == 388278892) {
                break;
            }
        }

        // Index 849 tries 27 values, -76 through -50; fallback -50.
        for(value = -76; value < -49; ++value) {
            data[849] = (byte)value;
            if (sha1_32(data) == 546927328) {
                break;
            }
        }

        for(value = 101; value < 128; ++value) {
            data[850] = (byte)value;
            if (sha1_32(data) == -1188310211) {
                break;
            }
        }

        for(value = -114; value < -96; ++value) {
            data[851] = (byte)value;
            if (sha1_32(data) == -761852790) {
                break;
            }
        }

        // Index 852 has 25 candidates, 26 through 50; fallback 50.
        for(value = 26; value < 51; ++value) {
            data[852] = (byte)value;
            if (sha1_32(data) == -1440465687) {
                break;
            }
        }

        for(value = -69; value < -40; ++value) {
            data[853] = (byte)value;
            if (sha1_32(data) == -1623015206) {
                break;
            }
        }

        for(value = 92; value < 102; ++value) {
            data[854] = (byte)value;
            if (sha1_32(data) == -408818316) {
                break;
            }
        }

        // Index 855 tries 11 values, 44 through 54; fallback 54.
        for(value = 44; value < 55; ++value) {
            data[855] = (byte)value;
            if (sha1_32(data) == 1331142401) {
                break;
            }
        }

        for(value = -30; value < 0; ++value) {
            data[856] = (byte)value;
            if (sha1_32(data) == -1439970633) {
                break;
            }
        }

        for(value = 67; value < 92; ++value) {
            data[857] = (byte)value;
            if (sha1_32(data) == 2108871253) {
                break;
            }
        }

        // Index 858 has 5 candidates, -76 through -72; fallback -72.
        for(value = -76; value < -71; ++value) {
            data[858] = (byte)value;
            if (sha1_32(data) == -419725788) {
                break;
            }
        }

        for(value = -21; value < -8; ++value) {
            data[859] = (byte)value;
            if (sha1_32(data) == -372355322) {
                break;
            }
        }

        for(value = -6; value < 5; ++value) {
            data[860] = (byte)value;
            if (sha1_32(data) == 1022757043) {
                break;
            }
        }

        // Index 861 tries 14 values, 75 through 88; fallback 88.
        for(value = 75; value < 89; ++value) {
            data[861] = (byte)value;
            if (sha1_32(data) == -286015416) {
                break;
            }
        }

        for(value = -29; value < -24; ++value) {
            data[862] = (byte)value;
            if (sha1_32(data) == 1863459368) {
                break;
            }
        }

        for(value = 33; value < 49; ++value) {
            data[863] = (byte)value;
            if (sha1_32(data) == -385364755) {
                break;
            }
        }

        // Index 864 searches 12 to 28, 17 candidates; fallback 28.
        for(value = 12; value < 29; ++value) {
            data[864] = (byte)value;
            if (sha1_32(data) == -1342218082) {
                break;
            }
        }

        for(value = -118; value < -101; ++value) {
            data[865] = (byte)value;
            if (sha1_32(data) == -628720933) {
                break;
            }
        }

        for(value = 44; value < 54; ++value) {
            data[866] = (byte)value;
            if (sha1_32(data) == -291485242) {
                break;
            }
        }

        // Index 867 spans zero, -12 through 7 (20 candidates); fallback 7.
        for(value = -12; value < 8; ++value) {
            data[867] = (byte)value;
            if (sha1_32(data) == 805484299) {
                break;
            }
        }

        for(value = 43; value < 59; ++value) {
            data[868] = (byte)value;
            if (sha1_32(data) == -888863817) {
                break;
            }
        }

        for(value = -107; value < -94; ++value) {
            data[869] = (byte)value;
            if (sha1_32(data) == -586087930) {
                break;
            }
        }

        // Index 870 tries 10 values, -42 through -33; fallback -33.
        for(value = -42; value < -32; ++value) {
            data[870] = (byte)value;
            if (sha1_32(data) == -1358026449) {
                break;
            }
        }

        for(value = -13; value < -5; ++value) {
            data[871] = (byte)value;
            if (sha1_32(data) == 254160535) {
                break;
            }
        }

        for(value = -99; value < -88; ++value) {
            data[872] = (byte)value;
            if (sha1_32(data) == -666411808) {
                break;
            }
        }

        // Index 873 has 25 candidates, 46 through 70; fallback 70.
        for(value = 46; value < 71; ++value) {
            data[873] = (byte)value;
            if (sha1_32(data) == -1733087490) {
                break;
            }
        }

        for(value = 105; value < 123; ++value) {
            data[874] = (byte)value;
            if (sha1_32(data) == 1019309388) {
                break;
            }
        }

        // Index 875 starts at -128 and has 3 candidates, -128, -127 and -126; fallback -126.
        for(value = -128; value < -125; ++value) {
            data[875] = (byte)value;
            if (sha1_32(data) == -1672067231) {
                break;
            }
        }

        // Index 876 tries 16 values, -116 through -101; fallback -101.
        for(value = -116; value < -100; ++value) {
            data[876] = (byte)value;
            if (sha1_32(data) == -566700524) {
                break;
            }
        }

        for(value = 68; value < 78; ++value) {
            data[877] = (byte)value;
            if (sha1_32(data) == -583489581) {
                break;
            }
        }

        for(value = -30; value < -13; ++value) {
            data[878] = (byte)value;
            if (sha1_32(data) == 1168888853) {
                break;
            }
        }

        // Index 879 has 20 candidates, 67 through 86; fallback 86.
        for(value = 67; value < 87; ++value) {
            data[879] = (byte)value;
            if (sha1_32(data) == -859532754) {
                break;
            }
        }

        for(value = 61; value < 77; ++value) {
            data[880] = (byte)value;
            if (sha1_32(data) == -80439668) {
                break;
            }
        }

        for(value = -91; value < -87; ++value) {
            data[881] = (byte)value;
            if (sha1_32(data) == -720380197) {
                break;
            }
        }

        // Index 882 tries 22 values, -46 through -25; fallback -25.
        for(value = -46; value < -24; ++value) {
            data[882] = (byte)value;
            if (sha1_32(data) == 821237045) {
                break;
            }
        }

        for(value = 60; value < 84; ++value) {
            data[883] = (byte)value;
            if (sha1_32(data) == 459558475) {
                break;
            }
        }

        for(value = -74; value < -51; ++value) {
            data[884] = (byte)value;
            if (sha1_32(data) == -120700208) {
                break;
            }
        }

        // Index 885 searches 53 to 62, 10 candidates; fallback 62.
        for(value = 53; value < 63; ++value) {
            data[885] = (byte)value;
            if (sha1_32(data) == 2135627645) {
                break;
            }
        }

        for(value = -43; value < -18; ++value) {
            data[886] = (byte)value;
            if (sha1_32(data) == 1340224485) {
                break;
            }
        }

        for(value = 95; value < 118; ++value) {
            data[887] = (byte)value;
            if (sha1_32(data) == -1520454472) {
                break;
            }
        }

        // Index 888 tries 19 values, 83 through 101; fallback 101.
        for(value = 83; value < 102; ++value) {
            data[888] = (byte)value;
            if (sha1_32(data) == 1001724056) {
                break;
            }
        }

        for(value = 27; value < 44; ++value) {
            data[889] = (byte)value;
            if (sha1_32(data) == 518682397) {
                break;
            }
        }

        for(value = 40; value < 63; ++value) {
            data[890] = (byte)value;
            if (sha1_32(data) == -992041859) {
                break;
            }
        }

        // Index 891 has 8 candidates, -61 through -54; fallback -54.
        for(value = -61; value < -53; ++value) {
            data[891] = (byte)value;
            if (sha1_32(data) == -1073137073) {
                break;
            }
        }

        for(value = 92; value < 109; ++value) {
            data[892] = (byte)value;
            if (sha1_32(data) == 1276873267) {
                break;
            }
        }

        for(value = -121; value < -118; ++value) {
            data[893] = (byte)value;
            if (sha1_32(data) == 666451534) {
                break;
            }
        }

        // Index 894 tries 7 values, 102 through 108; fallback 108.
        for(value = 102; value < 109; ++value) {
            data[894] = (byte)value;
            if (sha1_32(data) == 265944399) {
                break;
            }
        }

        for(value = 105; value < 119; ++value) {
            data[895] = (byte)value;
            if (sha1_32(data) == -367369530) {
                break;
            }
        }

        for(value = 111; value < 119; ++value) {
            data[896] = (byte)value;
            if (sha1_32(data) == -1631133942) {
                break;
            }
        }

        // Index 897 has 19 candidates, 59 through 77; fallback 77.
        for(value = 59; value < 78; ++value) {
            data[897] = (byte)value;
            if (sha1_32(data) == 238502492) {
                break;
            }
        }

        for(value = 50; value < 74; ++value) {
            data[898] = (byte)value;
            if (sha1_32(data) == -246151091) {
                break;
            }
        }

        for(value = -98; value < -93; ++value) {
            data[899] = (byte)value;
            if (sha1_32(data) == 1846455822) {
                break;
            }
        }

        // Index 900 tries 19 values, -70 through -52; fallback -52.
        for(value = -70; value < -51; ++value) {
            data[900] = (byte)value;
            if (sha1_32(data) == 1062903303) {
                break;
            }
        }

        for(value = -24; value < -11; ++value) {
            data[901] = (byte)value;
            if (sha1_32(data) == 1645097217) {
                break;
            }
        }

        for(value = 96; value < 108; ++value) {
            data[902] = (byte)value;
            if (sha1_32(data) == -396264108) {
                break;
            }
        }

        // Index 903 searches -21 to -3, 19 candidates; fallback -3.
        for(value = -21; value < -2; ++value) {
            data[903] = (byte)value;
            if (sha1_32(data) == 225538016) {
                break;
            }
        }

        for(value = 83; value < 108; ++value) {
            data[904] = (byte)value;
            if (sha1_32(data) == 233573679) {
                break;
            }
        }

        for(value = 32; value < 41; ++value) {
            data[905] = (byte)value;
            if (sha1_32(data) == -770820613) {
                break;
            }
        }

        // Index 906 tries 5 values, -126 through -122; fallback -122.
        for(value = -126; value < -121; ++value) {
            data[906] = (byte)value;
            if (sha1_32(data) == -2071047622) {
                break;
            }
        }

        for(value = 93; value < 111; ++value) {
            data[907] = (byte)value;
            if (sha1_32(data) == -1348529492) {
                break;
            }
        }

        for(value = 110; value < 128; ++value) {
            data[908] = (byte)value;
            if (sha1_32(data) == 720694644) {
                break;
            }
        }

        // Index 909 has 25 candidates, -104 through -80; fallback -80.
        for(value = -104; value < -79; ++value) {
            data[909] = (byte)value;
            if (sha1_32(data) == -1799584603) {
                break;
            }
        }

        for(value = 105; value < 124; ++value) {
            data[910] = (byte)value;
            if (sha1_32(data) == 1524730781) {
                break;
            }
        }

        for(value = -120; value < -99; ++value) {
            data[911] = (byte)value;
            if (sha1_32(data) == -2071600411) {
                break;
            }
        }

        // Index 912 tries 20 values, -59 through -40; fallback -40.
        for(value = -59; value < -39; ++value) {
            data[912] = (byte)value;
            if (sha1_32(data) == 1609158742) {
                break;
            }
        }

        for(value = -4; value < 21; ++value) {
            data[913] = (byte)value;
            if (sha1_32(data) == 560935660) {
                break;
            }
        }

        for(value = -128; value < -112; ++value) {
            data[914] = (byte)value;
            if (sha1_32(data) == -1390023327) {
                break;
            }
        }

        // Index 915 starts at 1 and has 20 candidates up to 20, the fallback; zero is never tried.
        for(value = 1; value < 21; ++value) {
            data[915] = (byte)value;
            if (sha1_32(data) == -1461789978) {
                break;
            }
        }

        for(value = 41; value < 50; ++value) {
            data[916] = (byte)value;
            if (sha1_32(data) == -397269754) {
                break;
            }
        }

        for(value = 45; value < 51; ++value) {
            data[917] = (byte)value;
            if (sha1_32(data) == -174337301) {
                break;
            }
        }

        // Index 918 tries 17 values, 111 through 127, ending at the top byte value; fallback 127.
        for(value = 111; value < 128; ++value) {
            data[918] = (byte)value;
            if (sha1_32(data) == -729425491) {
                break;
            }
        }

        for(value = 4; value < 30; ++value) {
            data[919] = (byte)value;
            if (sha1_32(data) == 1123252384) {
                break;
            }
        }

        for(value = 26; value < 48; ++value) {
            data[920] = (byte)value;
            if (sha1_32(data) == 428221276) {
                break;
            }
        }

        // Index 921 has 13 candidates, 40 through 52; fallback 52.
        for(value = 40; value < 53; ++value) {
            data[921] = (byte)value;
            if (sha1_32(data) == 822190976) {
                break;
            }
        }

        for(value = 28; value < 37; ++value) {
            data[922] = (byte)value;
            if (sha1_32(data) == 925647301) {
                break;
            }
        }

        for(value = -38; value < -21; ++value) {
            data[923] = (byte)value;
            if (sha1_32(data) == 1796046591) {
                break;
            }
        }

        // Index 924 tries 8 values, 108 through 115; fallback 115.
        for(value = 108; value < 116; ++value) {
            data[924] = (byte)value;
            if (sha1_32(data) == -1855138717) {
                break;
            }
        }

        for(value = 114; value < 118; ++value) {
            data[925] = (byte)value;
            if (sha1_32(data) == -1775253603) {
                break;
            }
        }

        for(value = -127; value < -114; ++value) {
            data[926] = (byte)value;
            if (sha1_32(data) == -1611240398) {
                break;
            }
        }

        // Index 927 searches -105 to -80, 26 candidates; fallback -80.
        for(value = -105; value < -79; ++value) {
            data[927] = (byte)value;
            if (sha1_32(data) == 237112788) {
                break;
            }
        }

        for(value = 110; value < 128; ++value) {
            data[928] = (byte)value;
            if (sha1_32(data) == -1649157214) {
                break;
            }
        }

        for(value = -49; value < -32; ++value) {
            data[929] = (byte)value;
            if (sha1_32(data) == 1208016115) {
                break;
            }
        }

        // Index 930 tries 12 values, 38 through 49; fallback 49.
        for(value = 38; value < 50; ++value) {
            data[930] = (byte)value;
            if (sha1_32(data) == 637755501) {
                break;
            }
        }

        for(value = 110; value < 117; ++value) {
            data[931] = (byte)value;
            if (sha1_32(data) == -717375379) {
                break;
            }
        }

        for(value = 4; value < 11; ++value) {
            data[932] = (byte)value;
            if (sha1_32(data) == 1456072690) {
                break;
            }
        }

        // Index 933 has 15 candidates, -49 through -35; fallback -35.
        for(value = -49; value < -34; ++value) {
            data[933] = (byte)value;
            if (sha1_32(data) == 645960762) {
                break;
            }
        }

        for(value = -118; value < -105; ++value) {
            data[934] = (byte)value;
            if (sha1_32(data) == 2043156994) {
                break;
            }
        }

        for(value = -1; value < 21; ++value) {
            data[935] = (byte)value;
            if (sha1_32(data) == -1902971791) {
                break;
            }
        }

        // Index 936 tries 19 values, -104 through -86; fallback -86.
        for(value = -104; value < -85; ++value) {
            data[936] = (byte)value;
            if (sha1_32(data) == -1033681937) {
                break;
            }
        }

        for(value = 41; value < 63; ++value) {
            data[937] = (byte)value;
            if (sha1_32(data) == 1335012889) {
                break;
            }
        }

        for(value = 25; value < 53; ++value) {
            data[938] = (byte)value;
            if (sha1_32(data) == 2079270446) {
                break;
            }
        }

        // Index 939 has 15 candidates, -78 through -64; fallback -64.
        for(value = -78; value < -63; ++value) {
            data[939] = (byte)value;
            if (sha1_32(data) == 1838260) {
                break;
            }
        }

        for(value = 21; value < 44; ++value) {
            data[940] = (byte)value;
            if (sha1_32(data) == 1665280604) {
                break;
            }
        }

        for(value = 53; value < 67; ++value) {
            data[941] = (byte)value;
            if (sha1_32(data) == -2081007737) {
                break;
            }
        }

        // Index 942 tries 27 values, -28 through -2; fallback -2.
        for(value = -28; value < -1; ++value) {
            data[942] = (byte)value;
            if (sha1_32(data) == 889475353) {
                break;
            }
        }

        for(value = 3; value < 19; ++value) {
            data[943] = (byte)value;
            if (sha1_32(data) == -1725134634) {
                break;
            }
        }

        for(value = 4; value < 16; ++value) {
            data[944] = (byte)value;
            if (sha1_32(data) == 1628678446) {
                break;
            }
        }

        // Index 945 searches -44 to -24, 21 candidates; fallback -24.
        for(value = -44; value < -23; ++value) {
            data[945] = (byte)value;
            if (sha1_32(data) == -1105088861) {
                break;
            }
        }

        for(value = -32; value < -19; ++value) {
            data[946] = (byte)value;
            if (sha1_32(data) == 638660462) {
                break;
            }
        }

        for(value = -97; value < -81; ++value) {
            data[947] = (byte)value;
            if (sha1_32(data) == -819284560) {
                break;
            }
        }

        // Index 948 tries 21 values, 64 through 84; fallback 84.
        for(value = 64; value < 85; ++value) {
            data[948] = (byte)value;
            if (sha1_32(data) == -1148186842) {
                break;
            }
        }

        for(value = -128; value < -121; ++value) {
            data[949] = (byte)value;
            if (sha1_32(data) == 1606915273) {
                break;
            }
        }

        for(value = 27; value < 47; ++value) {
            data[950] = (byte)value;
            if (sha1_32(data) == -1158903750) {
                break;
            }
        }

        // Index 951 has 18 candidates, 77 through 94; fallback 94.
        for(value = 77; value < 95; ++value) {
            data[951] = (byte)value;
            if (sha1_32(data) == -1773251435) {
                break;
            }
        }

        for(value = 29; value < 41; ++value) {
            data[952] = (byte)value;
            if (sha1_32(data) == -1340350303) {
                break;
            }
        }

        for(value = 38; value < 63; ++value) {
            data[953] = (byte)value;
            if (sha1_32(data) == 2113670821) {
                break;
            }
        }

        // Index 954 tries 10 values, 36 through 45; fallback 45.
        for(value = 36; value < 46; ++value) {
            data[954] = (byte)value;
            if (sha1_32(data) == 534802309) {
                break;
            }
        }

        for(value = 88; value < 102; ++value) {
            data[955] = (byte)value;
            if (sha1_32(data) == 110201952) {
                break;
            }
        }

        for(value = -68; value < -53; ++value) {
            data[956] = (byte)value;
            if (sha1_32(data) == 472164221) {
                break;
            }
        }

        // Index 957 has 13 candidates, -55 through -43; fallback -43.
        for(value = -55; value < -42; ++value) {
            data[957] = (byte)value;
            if (sha1_32(data) == 2136200598) {
                break;
            }
        }

        for(value = -128; value < -112; ++value) {
            data[958] = (byte)value;
            if (sha1_32(data) == 1677677642) {
                break;
            }
        }

        for(value = -109; value < -105; ++value) {
            data[959] = (byte)value;
            if (sha1_32(data) == -1705574256) {
                break;
            }
        }

        // Index 960 tries 13 values, 100 through 112; fallback 112.
        for(value = 100; value < 113; ++value) {
            data[960] = (byte)value;
            if (sha1_32(data) == 2066454823) {
                break;
            }
        }

        for(value = 95; value < 113; ++value) {
            data[961] = (byte)value;
            if (sha1_32(data) == 1977280976) {
                break;
            }
        }

        for(value = -102; value < -83; ++value) {
            data[962] = (byte)value;
            if (sha1_32(data) == 1444779330) {
                break;
            }
        }

        // Index 963 searches -70 to -60, 11 candidates; fallback -60.
        for(value = -70; value < -59; ++value) {
            data[963] = (byte)value;
            if (sha1_32(data) == -1657812306) {
                break;
            }
        }

        for(value = 47; value < 69; ++value) {
            data[964] = (byte)value;
            if (sha1_32(data) == -211518225) {
                break;
            }
        }

        for(value = -77; value < -52; ++value) {
            data[965] = (byte)value;
            if (sha1_32(data) == -2064685721) {
                break;
            }
        }

        // Index 966 spans zero, -7 through 21 (29 candidates); -7 is stored as 0xF9, 249 unsigned.
        // Fallback 21.
        for(value = -7; value < 22; ++value) {
            data[966] = (byte)value;
            if (sha1_32(data) == 1320436186) {
                break;
            }
        }

        for(value = -5; value < 3; ++value) {
            data[967] = (byte)value;
            if (sha1_32(data) == 15398603) {
                break;
            }
        }

        for(value = -30; value < -17; ++value) {
            data[968] = (byte)value;
            if (sha1_32(data) == -26434411) {
                break;
            }
        }

        // Index 969 tries 27 values, 72 through 98; fallback 98.
        for(value = 72; value < 99; ++value) {
            data[969] = (byte)value;
            if (sha1_32(data) == 210354781) {
                break;
            }
        }

        for(value = -128; value < -114; ++value) {
            data[970] = (byte)value;
            if (sha1_32(data) == 802546104) {
                break;
            }
        }

        for(value = -30; value < -11; ++value) {
            data[971] = (byte)value;
            if (sha1_32(data) == -1044077914) {
                break;
            }
        }

        // Index 972 has 12 candidates, 79 through 90; fallback 90.
        for(value = 79; value < 91; ++value) {
            data[972] = (byte)value;
            if (sha1_32(data) == -2094362596) {
                break;
            }
        }

        for(value = -76; value < -50; ++value) {
            data[973] = (byte)value;
            if (sha1_32(data) == 930397798) {
                break;
            }
        }

        for(value = -15; value < 0; ++value) {
            data[974] = (byte)value;
            if (sha1_32(data) == -949211819) {
                break;
            }
        }

        // Index 975 tries 19 values, -41 through -23; fallback -23.
        for(value = -41; value < -22; ++value) {
            data[975] = (byte)value;
            if (sha1_32(data) == 1163064449) {
                break;
            }
        }

        for(value = -11; value < 1; ++value) {
            data[976] = (byte)value;
            if (sha1_32(data) == -589584165) {
                break;
            }
        }

        for(value = 32; value < 42; ++value) {
            data[977] = (byte)value;
            if (sha1_32(data) == -1642355611) {
                break;
            }
        }

        // Index 978 searches -57 to -42, 16 candidates; fallback -42.
        for(value = -57; value < -41; ++value) {
            data[978] = (byte)value;
            if (sha1_32(data) == 1910628883) {
                break;
            }
        }

        // Index 979 has 31 candidates, 28 through 58; worst case 31 × 1110 = 34410 bytes are
        // hashed for this position, and a miss leaves 58.
        for(value = 28; value < 59; ++value) {
            data[979] = (byte)value;
            if (sha1_32(data) == -775285180) {
                break;
            }
        }

        for(value = -120; value < -101; ++value) {
            data[980] = (byte)value;
            if (sha1_32(data) == -616553280) {
                break;
            }
        }

        // Index 981 tries 5 values, -112 through -108; fallback -108.
        for(value = -112; value < -107; ++value) {
            data[981] = (byte)value;
            if (sha1_32(data) == 109107464) {
                break;
            }
        }

        for(value = 120; value < 128; ++value) {
            data[982] = (byte)value;
            if (sha1_32(data) == 792441853) {
                break;
            }
        }

        for(value = 50; value < 71; ++value) {
            data[983] = (byte)value;
            if (sha1_32(data) == -1367916631) {
                break;
            }
        }

        // Index 984 has 16 candidates, 51 through 66; fallback 66.
        for(value = 51; value < 67; ++value) {
            data[984] = (byte)value;
            if (sha1_32(data) == -1440807490) {
                break;
            }
        }

        for(value = -89; value < -69; ++value) {
            data[985] = (byte)value;
            if (sha1_32(data) == -1185598736) {
                break;
            }
        }

        for(value = 10; value < 19; ++value) {
            data[986] = (byte)value;
            if (sha1_32(data) == 983846089) {
                break;
            }
        }

        // Index 987 starts at -128 and tries 10 values up to -119; fallback -119.
        for(value = -128; value < -118; ++value) {
            data[987] = (byte)value;
            if (sha1_32(data) == -1153694577) {
                break;
            }
        }

        for(value = 55; value < 69; ++value) {
            data[988] = (byte)value;
            if (sha1_32(data) == -1966697893) {
                break;
            }
        }

        for(value = -36; value < -16; ++value) {
            data[989] = (byte)value;
            if (sha1_32(data) == -2037328843) {
                break;
            }
        }

        // Index 990 spans zero, -7 through 18 (26 candidates); fallback 18.
        for(value = -7; value < 19; ++value) {
            data[990] = (byte)value;
            if (sha1_32(data) == 1132050787) {
                break;
            }
        }

        for(value = 75; value < 89; ++value) {
            data[991] = (byte)value;
            if (sha1_32(data) == -1447708504) {
                break;
            }
        }

        for(value = 105; value < 127; ++value) {
            data[992] = (byte)value;
            if (sha1_32(data) == 552349083) {
                break;
            }
        }

        // Index 993 tries 22 values, -94 through -73; fallback -73.
        for(value = -94; value < -72; ++value) {
            data[993] = (byte)value;
            if (sha1_32(data) == -327381330) {
                break;
            }
        }

        for(value = 45; value < 70; ++value) {
            data[994] = (byte)value;
            if (sha1_32(data) == -1215088326) {
                break;
            }
        }

        for(value = -128; value < -116; ++value) {
            data[995] = (byte)value;
            if (sha1_32(data) == -448999007) {
                break;
            }
        }

        // Index 996 has 18 candidates, -87 through -70; fallback -70.
        for(value = -87; value < -69; ++value) {
            data[996] = (byte)value;
            if (sha1_32(data) == 1478383381) {
                break;
            }
        }

        for(value = 50; value < 70; ++value) {
            data[997] = (byte)value;
            if (sha1_32(data) == -1924724831) {
                break;
            }
        }

        for(value = 44; value < 59; ++value) {
            data[998] = (byte)value;
            if (sha1_32(data) == 1951921835) {
                break;
            }
        }

        // Index 999 tries 17 values, 75 through 91; fallback 91.
        for(value = 75; value < 92; ++value) {
            data[999] = (byte)value;
            if (sha1_32(data) == -465948132) {
                break;
            }
        }

        for(value = -87; value < -78; ++value) {
            data[1000] = (byte)value;
            if (sha1_32(data) == -151808395) {
                break;
            }
        }

        for(value = -66; value < -42; ++value) {
            data[1001] = (byte)value;
            if (sha1_32(data) == 830827957) {
                break;
            }
        }

        // Index 1002 searches -64 to -52, 13 candidates; fallback -52.
        for(value = -64; value < -51; ++value) {
            data[1002] = (byte)value;
            if (sha1_32(data) == 599650068) {
                break;
            }
        }

        for(value = 84; value < 102; ++value) {
            data[1003] = (byte)value;
            if (sha1_32(data) == -1375627864) {
                break;
            }
        }

        for(value = -101; value < -78; ++value) {
            data[1004] = (byte)value;
            if (sha1_32(data) == -1496053402) {
                break;
            }
        }

        // Index 1005 tries 14 values, -21 through -8; fallback -8.
        for(value = -21; value < -7; ++value) {
            data[1005] = (byte)value;
            if (sha1_32(data) == 1259954175) {
                break;
            }
        }

        for(value = -32; value < -12; ++value) {
            data[1006] = (byte)value;
            if (sha1_32(data) == 496803153) {
                break;
            }
        }

        for(value = 89; value < 116; ++value) {
            data[1007] = (byte)value;
            if (sha1_32(data) == 1887734331) {
                break;
            }
        }

        // Index 1008 has 8 candidates, 18 through 25; fallback 25.
        for(value = 18; value < 26; ++value) {
            data[1008] = (byte)value;
            if (sha1_32(data) == 1813426932) {
                break;
            }
        }

        for(value = -128; value < -111; ++value) {
            data[1009] = (byte)value;
            if (sha1_32(data) == 790001906) {
                break;
            }
        }

        for(value = 36; value < 47; ++value) {
            data[1010] = (byte)value;
            if (sha1_32(data) == 1516697320) {
                break;
            }
        }

        // Index 1011 tries 15 values, -24 through -10; fallback -10.
        for(value = -24; value < -9; ++value) {
            data[1011] = (byte)value;
            if (sha1_32(data) == 283847592) {
                break;
            }
        }

        for(value = -47; value < -42; ++value) {
            data[1012] = (byte)value;
            if (sha1_32(data) == 411052670) {
                break;
            }
        }

        for(value = -68; value < -54; ++value) {
            data[1013] = (byte)value;
            if (sha1_32(data) == -2108054782) {
                break;
            }
        }

        // Index 1014 has 18 candidates, -84 through -67; fallback -67.
        for(value = -84; value < -66; ++value) {
            data[1014] = (byte)value;
            if (sha1_32(data) == 987545442) {
                break;
            }
        }

        for(value = -123; value < -111; ++value) {
            data[1015] = (byte)value;
            if (sha1_32(data) == -776328864) {
                break;
            }
        }

        for(value = -64; value < -39; ++value) {
            data[1016] = (byte)value;
            if (sha1_32(data) == -1303302552) {
                break;
            }
        }

        // Index 1017 tries 12 values, 86 through 97; fallback 97.
        for(value = 86; value < 98; ++value) {
            data[1017] = (byte)value;
            if (sha1_32(data) == -916393214) {
                break;
            }
        }

        for(value = 51; value < 77; ++value) {
            data[1018] = (byte)value;
            if (sha1_32(data) == 197237195) {
                break;
            }
        }

        for(value = -51; value < -27; ++value) {
            data[1019] = (byte)value;
            if (sha1_32(data) == -1421226748) {
                break;
            }
        }

        // Index 1020 searches -115 to -105, 11 candidates; fallback -105.
        for(value = -115; value < -104; ++value) {
            data[1020] = (byte)value;
            if (sha1_32(data) == -1860032401) {
                break;
            }
        }

        for(value = 56; value < 68; ++value) {
            data[1021] = (byte)value;
            if (sha1_32(data) == -305321938) {
                break;
            }
        }

        for(value = -128; value < -105; ++value) {
            data[1022] = (byte)value;
            if (sha1_32(data) == -1922142198) {
                break;
            }
        }

        // Index 1023 tries 13 values, 115 through 127, ending at the top byte value; fallback 127.
        for(value = 115; value < 128; ++value) {
            data[1023] = (byte)value;
            if (sha1_32(data) == 717432329) {
                break;
            }
        }

        for(value = 109; value < 124; ++value) {
            data[1024] = (byte)value;
            if (sha1_32(data) == 1045157262) {
                break;
            }
        }

        for(value = -69; value < -54; ++value) {
            data[1025] = (byte)value;
            if (sha1_32(data) == -407355351) {
                break;
            }
        }

        // Index 1026 has 10 candidates, 63 through 72; fallback 72.
        for(value = 63; value < 73; ++value) {
            data[1026] = (byte)value;
            if (sha1_32(data) == 1907309541) {
                break;
            }
        }

        for(value = -25; value < -20; ++value) {
            data[1027] = (byte)value;
            if (sha1_32(data) == 17484590) {
                break;
            }
        }

        for(value = 91; value < 100; ++value) {
            data[1028] = (byte)value;
            if (sha1_32(data) == -1128800190) {
                break;
            }
        }

        // Index 1029 tries 20 values, -91 through -72; fallback -72.
        for(value = -91; value < -71; ++value) {
            data[1029] = (byte)value;
            if (sha1_32(data) == 1793449483) {
                break;
            }
        }

        for(value = -94; value < -68; ++value) {
            data[1030] = (byte)value;
            if (sha1_32(data) == 1217659945) {
                break;
            }
        }

        for(value = 104; value < 117; ++value) {
            data[1031] = (byte)value;
            if (sha1_32(data) == 855779184) {
                break;
            }
        }

        // Index 1032 spans zero, -19 through 6 (26 candidates); -19 is stored as 0xED, 237
        // unsigned. Fallback 6.
        for(value = -19; value < 7; ++value) {
            data[1032] = (byte)value;
            if (sha1_32(data) == 1550107920) {
                break;
            }
        }

        for(value = 48; value < 60; ++value) {
            data[1033] = (byte)value;
            if (sha1_32(data) == 1385718512) {
                break;
            }
        }

        for(value = 75; value < 86; ++value) {
            data[1034] = (byte)value;
            if (sha1_32(data) == -1102982366) {
                break;
            }
        }

        // Index 1035 tries 10 values, 97 through 106; fallback 106.
        for(value = 97; value < 107; ++value) {
            data[1035] = (byte)value;
            if (sha1_32(data) == -1478671737) {
                break;
            }
        }

        for(value = 47; value < 57; ++value) {
            data[1036] = (byte)value;
            if (sha1_32(data) == -554567752) {
                break;
            }
        }

        for(value = 7; value < 23; ++value) {
            data[1037] = (byte)value;
            if (sha1_32(data) == -410732070) {
                break;
            }
        }

        // Index 1038 has 24 candidates, -84 through -61; fallback -61.
        for(value = -84; value < -60; ++value) {
            data[1038] = (byte)value;
            if (sha1_32(data) == 330286182) {
                break;
            }
        }

        for(value = -122; value < -102; ++value) {
            data[1039] = (byte)value;
            if (sha1_32(data) == -2054667549) {
                break;
            }
        }

        for(value = 56; value < 80; ++value) {
            data[1040] = (byte)value;
            if (sha1_32(data) == 2043420892) {
                break;
            }
        }

        // Index 1041 tries 7 values, 72 through 78; fallback 78.
        for(value = 72; value < 79; ++value) {
            data[1041] = (byte)value;
            if (sha1_32(data) == 965371572) {
                break;
            }
        }

        // Index 1042 has a single candidate, -128, so the slot ends as -128 whatever the
        // comparison returns.
        for(value = -128; value < -127; ++value) {
            data[1042] = (byte)value;
            if (sha1_32(data) == 1262970841) {
                break;
            }
        }

        for(value = -83; value < -62; ++value) {
            data[1043] = (byte)value;
            if (sha1_32(data) == -847883482) {
                break;
            }
        }

        // Index 1044 tries 9 values, -35 through -27; fallback -27.
        for(value = -35; value < -26; ++value) {
            data[1044] = (byte)value;
            if (sha1_32(data) == -2144893216) {
                break;
            }
        }

        for(value = -89; value < -63; ++value) {
            data[1045] = (byte)value;
            if (sha1_32(data) == 1375214621) {
                break;
            }
        }

        for(value = -124; value < -110; ++value) {
            data[1046] = (byte)value;
            if (sha1_32(data) == 1963568020) {
                break;
            }
        }

        // Index 1047 has 24 candidates, 47 through 70; fallback 70.
        for(value = 47; value < 71; ++value) {
            data[1047] = (byte)value;
            if (sha1_32(data) == 1617246902) {
                break;
            }
        }

        for(value = -103; value < -98; ++value) {
            data[1048] = (byte)value;
            if (sha1_32(data) == -148871564) {
                break;
            }
        }

        for(value = 111; value < 128; ++value) {
            data[1049] = (byte)value;
            if (sha1_32(data) == 1611056825) {
                break;
            }
        }

        // Index 1050 tries 8 values, -94 through -87; fallback -87.
        for(value = -94; value < -86; ++value) {
            data[1050] = (byte)value;
            if (sha1_32(data) == 1285332764) {
                break;
            }
        }

        for(value = -12; value < 3; ++value) {
            data[1051] = (byte)value;
            if (sha1_32(data) == 1454805503) {
                break;
            }
        }

        for(value = -98; value < -78; ++value) {
            data[1052] = (byte)value;
            if (sha1_32(data) == 1132311131) {
                break;
            }
        }

        // Index 1053 searches 4 to 16, 13 candidates; fallback 16.
        for(value = 4; value < 17; ++value) {
            data[1053] = (byte)value;
            if (sha1_32(data) == 393298527) {
                break;
            }
        }

        for(value = -128; value < -112; ++value) {
            data[1054] = (byte)value;
            if (sha1_32(data) == -1584887524) {
                break;
            }
        }

        for(value = 18; value < 37; ++value) {
            data[1055] = (byte)value;
            if (sha1_32(data) == 417696323) {
                break;
            }
        }

        // Index 1056 tries 29 values, -90 through -62; fallback -62.
        for(value = -90; value < -61; ++value) {
            data[1056] = (byte)value;
            if (sha1_32(data) == -184011901) {
                break;
            }
        }

        for(value = -61; value < -39; ++value) {
            data[1057] = (byte)value;
            if (sha1_32(data) == 1777824681) {
                break;
            }
        }

        for(value = -21; value < -3; ++value) {
            data[1058] = (byte)value;
            if (sha1_32(data) == 1688822251) {
                break;
            }
        }

        // Index 1059 has 15 candidates, 42 through 56; fallback 56.
        for(value = 42; value < 57; ++value) {
            data[1059] = (byte)value;
            if (sha1_32(data) == 1112126225) {
                break;
            }
        }

        for(value = -120; value < -101; ++value) {
            data[1060] = (byte)value;
            if (sha1_32(data) == 496748523) {
                break;
            }
        }

        for(value = 54; value < 72; ++value) {
            data[1061] = (byte)value;
            if (sha1_32(data) == -1095362018) {
                break;
            }
        }

        // Index 1062 tries 24 values, -103 through -80; fallback -80.
        for(value = -103; value < -79; ++value) {
            data[1062] = (byte)value;
            if (sha1_32(data) == 1649594230) {
                break;
            }
        }

        for(value = 1; value < 10; ++value) {
            data[1063] = (byte)value;
            if (sha1_32(data) == 1311716403) {
                break;
            }
        }

        for(value = -4; value < 12; ++value) {
            data[1064] = (byte)value;
            if (sha1_32(data) == 1377374923) {
                break;
            }
        }

        // Index 1065 has 29 candidates, -36 through -8; fallback -8.
        for(value = -36; value < -7; ++value) {
            data[1065] = (byte)value;
            if (sha1_32(data) == 578845604) {
                break;
            }
        }

        for(value = -45; value < -30; ++value) {
            data[1066] = (byte)value;
            if (sha1_32(data) == -1068694237) {
                break;
            }
        }

        for(value = -50; value < -34; ++value) {
            data[1067] = (byte)value;
            if (sha1_32(data) == -474436263) {
                break;
            }
        }

        // Index 1068 tries 24 values, -88 through -65; fallback -65.
        for(value = -88; value < -64; ++value) {
            data[1068] = (byte)value;
            if (sha1_32(data) == 90545483) {
                break;
            }
        }

        for(value = -122; value < -101; ++value) {
            data[1069] = (byte)value;
            if (sha1_32(data) == -1559083180) {
                break;
            }
        }

        for(value = -128; value < -121; ++value) {
            data[1070] = (byte)value;
            if (sha1_32(data) == -1546554092) {
                break;
            }
        }

        // Index 1071 searches 28 to 44, 17 candidates; fallback 44.
        for(value = 28; value < 45; ++value) {
            data[1071] = (byte)value;
            if (sha1_32(data) == 1713677275) {
                break;
            }
        }

        for(value = -44; value < -20; ++value) {
            data[1072] = (byte)value;
            if (sha1_32(data) == 999338471) {
                break;
            }
        }

        for(value = -67; value < -41; ++value) {
            data[1073] = (byte)value;
            if (sha1_32(data) == -1453943556) {
                break;
            }
        }

        // Index 1074 tries 21 values, -24 through -4; fallback -4.
        for(value = -24; value < -3; ++value) {
            data[1074] = (byte)value;
            if (sha1_32(data) == 471537724) {
                break;
            }
        }

        for(value = 111; value < 123; ++value) {
            data[1075] = (byte)value;
            if (sha1_32(data) == 118984524) {
                break;
            }
        }

        for(value = -104; value < -81; ++value) {
            data[1076] = (byte)value;
            if (sha1_32(data) == 1759253972) {
                break;
            }
        }

        // Index 1077 has 11 candidates, -82 through -72; fallback -72.
        for(value = -82; value < -71; ++value) {
            data[1077] = (byte)value;
            if (sha1_32(data) == -200549065) {
                break;
            }
        }

        for(value = 56; value < 65; ++value) {
            data[1078] = (byte)value;
            if (sha1_32(data) == -696907276) {
                break;
            }
        }

        for(value = -20; value < -9; ++value) {
            data[1079] = (byte)value;
            if (sha1_32(data) == 947489694) {
                break;
            }
        }

        // Index 1080 tries 10 values, 57 through 66; fallback 66.
        for(value = 57; value < 67; ++value) {
            data[1080] = (byte)value;
            if (sha1_32(data) == 1242753920) {
                break;
            }
        }

        for(value = -43; value < -29; ++value) {
            data[1081] = (byte)value;
            if (sha1_32(data) == 1602741036) {
                break;
            }
        }

        for(value = -37; value < -24; ++value) {
            data[1082] = (byte)value;
            if (sha1_32(data) == -658016747) {
                break;
            }
        }

        // Index 1083 has 8 candidates, 68 through 75; fallback 75.
        for(value = 68; value < 76; ++value) {
            data[1083] = (byte)value;
            if (sha1_32(data) == -491537154) {
                break;
            }
        }

        for(value = -35; value < -16; ++value) {
            data[1084] = (byte)value;
            if (sha1_32(data) == 2119142161) {
                break;
            }
        }

        for(value = 24; value < 50; ++value) {
            data[1085] = (byte)value;
            if (sha1_32(data) == -830042203) {
                break;
            }
        }

        // Index 1086 tries 19 values, -113 through -95; fallback -95.
        for(value = -113; value < -94; ++value) {
            data[1086] = (byte)value;
            if (sha1_32(data) == -1995834672) {
                break;
            }
        }

        for(value = -128; value < -109; ++value) {
            data[1087] = (byte)value;
            if (sha1_32(data) == 1833710506) {
                break;
            }
        }

        for(value = -16; value < 1; ++value) {
            data[1088] = (byte)value;
            if (sha1_32(data) == 1244868784) {
                break;
            }
        }

        // Index 1089 spans zero, -14 through 4 (19 candidates); -14 is stored as 0xF2, 242
        // unsigned. Fallback 4.
        for(value = -14; value < 5; ++value) {
            data[1089] = (byte)value;
            if (sha1_32(data) == -668323623) {
                break;
            }
        }

        for(value = 48; value < 58; ++value) {
            data[1090] = (byte)value;
            if (sha1_32(data) == -1118919141) {
                break;
            }
        }

        for(value = -113; value < -93; ++value) {
            data[1091] = (byte)value;
            if (sha1_32(data) == -883629473) {
                break;
            }
        }

        // Index 1092 tries 20 values, -71 through -52; fallback -52.
        for(value = -71; value < -51; ++value) {
            data[1092] = (byte)value;
            if (sha1_32(data) == -1504000894) {
                break;
            }
        }

        for(value = 33; value < 55; ++value) {
            data[1093] = (byte)value;
            if (sha1_32(data) == -1581193259) {
                break;
            }
        }

        for(value = -71; value < -63; ++value) {
            data[1094] = (byte)value;
            if (sha1_32(data) == 1430429210) {
                break;
            }
        }

        // Index 1095 has 13 candidates, 99 through 111; fallback 111.
        for(value = 99; value < 112; ++value) {
            data[1095] = (byte)value;
            if (sha1_32(data) == 988526778) {
                break;
            }
        }

        for(value = 6; value < 29; ++value) {
            data[1096] = (byte)value;
            if (sha1_32(data) == -358439729) {
                break;
            }
        }

        for(value = 61; value < 66; ++value) {
            data[1097] = (byte)value;
            if (sha1_32(data) == 1380967216) {
                break;
            }
        }

        // Index 1098 tries 24 values, -101 through -78; fallback -78.
        for(value = -101; value < -77; ++value) {
            data[1098] = (byte)value;
            if (sha1_32(data) == -1854579360) {
                break;
            }
        }

        for(value = 2; value < 9; ++value) {
            data[1099] = (byte)value;
            if (sha1_32(data) == -1728097740) {
                break;
            }
        }

        for(value = -60; value < -51; ++value) {
            data[1100] = (byte)value;
            if (sha1_32(data) == 716152111) {
                break;
            }
        }

        // Index 1101 searches 27 to 42, 16 candidates; fallback 42.
        for(value = 27; value < 43; ++value) {
            data[1101] = (byte)value;
            if (sha1_32(data) == -424834876) {
                break;
            }
        }

        for(value = -128; value < -119; ++value) {
            data[1102] = (byte)value;
            if (sha1_32(data) == -527004848) {
                break;
            }
        }

        for(value = 50; value < 77; ++value) {
            data[1103] = (byte)value;
            if (sha1_32(data) == -125340549) {
                break;
            }
        }

        // Index 1104 tries 18 values, -107 through -90; fallback -90.
        for(value = -107; value < -89; ++value) {
            data[1104] = (byte)value;
            if (sha1_32(data) == 923306264) {
                break;
            }
        }

        for(value = -38; value < -16; ++value) {
            data[1105] = (byte)value;
            if (sha1_32(data) == -2038757681) {
                break;
            }
        }

        for(value = 28; value < 44; ++value) {
            data[1106] = (byte)value;
            if (sha1_32(data) == 1969157163) {
                break;
            }
        }

        // Index 1107 has 20 candidates, -115 through -96; fallback -96.
        for(value = -115; value < -95; ++value) {
            data[1107] = (byte)value;
            if (sha1_32(data) == -1603791584) {
                break;
            }
        }

        // Index 1108 starts at -128 and tries 23 values up to -106; fallback -106.
        for(value = -128; value < -105; ++value) {
            data[1108] = (byte)value;
            if (sha1_32(data) == -1367985992) {
                break;
            }
        }

        // Index 1109 is the last slot, so from here on no zero tail remains and the checkpoint
        // covers the complete array; it spans zero, -3 through 13 (17 candidates), with fallback
        // 13.
        for(value = -3; value < 14; ++value) {
            data[1109] = (byte)value;
            if (sha1_32(data) == 545585932) {
                break;
            }
        }
        // Returns the array whether or not every checkpoint matched; nothing records which
        // positions fell back to the end of their range, so the caller receives the bytes without
        // any indication of a miss.
        return data;
    }

}
