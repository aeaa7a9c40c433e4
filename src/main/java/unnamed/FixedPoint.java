/*
 * Fixed-point arithmetic on plain ints, where the low shift bits hold the fraction: 12 bits by
 * default (one = 4096), or 8 after initPrecision (one = 256). The scale settings are static and
 * shared, so values made before initPrecision is called are read at the wrong scale afterwards.
 * mul and div split operands into integer and fraction parts and drop low bits when operands are
 * large.
 */
package unnamed;

public abstract class FixedPoint {

    private static int shift = 12;
    private static int decimals = 4;
    private static int one = 1 << shift;
    private static int fracMask = one - 1;
    private static int decimalScale = 10000;

    private static int precision = 0;
    private static int pi = 12868;

    private static int[] expTable = new int[]{
        1 << shift,  // exp(0)
        11134,       // exp(1)
        30266,       // exp(2)
        82270,       // exp(3)
        223636};     // exp(4)



    // Always switches to 8 fractional bits; the argument is not used.
    public static int initPrecision(int precision) {
        // one becomes 256, and the loop counts its decimal digits: 256, 25, 2, 0 gives decimals 3
        // and decimalScale 1000.
        shift = 8;
        one = 1 << shift;
        FixedPoint.precision = 4;

        decimals = 0;
        decimalScale = 1;
        int x = one;
        fracMask = one - 1;
        while (x != 0) {
            x = x / 10;
            decimals++;
            decimalScale *= 10;
        }
        return decimals;
    }

    public static int toInt(int a) {
        if (a < 0) {
            return -(roundHalf(-a, 0) >> shift);
        }
        return roundHalf(a, 0) >> shift;
    }

    public static int fromInt(int a) {
        return a << shift;
    }

    public static int parseFixed(String str) {
        boolean neg = false;
        int start = 0;
        if (str.charAt(0) == '-') {
            neg = true;
            start = 1;
        }

        // The "-1" default makes dVal 0 below when there is no dot, so "2" parses to 2 << 12 =
        // 8192.
        String decStr = "-1";
        int dot;
        if ((dot = str.indexOf('.')) >= 0) {
            decStr = str.substring(dot + 1, str.length());

            while (decStr.length() < decimals) {
                decStr += "0";
            }
            if (decStr.length() > decimals) {
                decStr = decStr.substring(0, decimals);
            }
        } else {
            dot = str.length();
        }

        int iVal = 0;
        if (start != dot) {
            iVal = Integer.parseInt(str.substring(start, dot));
        }
        // The +1 offsets the "-1" default. For "1.5" the fraction is padded to "5000", dVal is
        // 5001 and (5001 << 12) / 10000 = 2048, so the result is 4096 + 2048 = 6144.
        int dVal = Integer.parseInt(decStr) + 1;

        int val = (iVal << shift) + ((dVal << shift) / decimalScale);

        if (neg) {
            val = -val;
        }
        return val;
    }

    private static int max(int a, int b) {
        return (a < b) ? b : a;
    }

    public static int min(int a, int b) {
        return (b < a) ? b : a;
    }

    // Adds one half, away from zero.
    private static int roundHalf(int a, int decimalPrecision) {
        int val = 0;
        // At shift 12 this is 20480 / (40960 >> 12) = 2048, one half, through div's whole-divisor
        // branch.
        val = div(5 << shift, 10 << shift);

        if (a < 0) {
            val = -val;
        }

        return a + val;
    }

    public static int mul(int n1, int n2) {
        boolean neg = false;
        int currentShift = shift;
        int currentFracMask = fracMask;

        // An operand with no fraction bits is whole, so one integer multiply suffices: 2.0 times
        // 1.5 is 2 * 6144 = 12288.
        if ((n1 & currentFracMask) == 0) {
            return (n1 >> currentShift) * n2;
        }

        if ((n2 & currentFracMask) == 0) {
            return n1 * (n2 >> currentShift);
        }

        if (n1 < 0 && n2 > 0 || n1 > 0 && n2 < 0) {
            neg = true;
        }

        if (n1 < 0) {
            n1 = -n1;
        }
        if (n2 < 0) {
            n2 = -n2;
        }

        // Halves both operands and the scale until each is below 2^(31 - currentShift), giving up
        // fraction bits so the products fit in an int; the shift after the sum restores the scale.
        while (max(n1, n2) >= 1 << (31 - currentShift)) {
            n1 = n1 >> 1;
            n2 = n2 >> 1;
            currentShift--;
            currentFracMask = currentFracMask >> 1;
        }

        // Sums the four partial products of integer and fraction parts: 1.5 times 1.5 at shift 12
        // gives 4096 + 1024 + 2048 + 2048 = 9216, which is 2.25.
        int n = (n1 >> currentShift) * (n2 >> currentShift);

        n = n << currentShift;

        int s2 = (n1 & currentFracMask) * (n2 & currentFracMask) >> currentShift;
        n = n + s2;

        s2 = (n1 & ~currentFracMask) * (n2 & currentFracMask) >> currentShift;
        n += s2;

        s2 = (n1 & currentFracMask) * (n2 & ~currentFracMask) >> currentShift;
        n += s2;

        n = n << (shift - currentShift);

        if (n < 0) {
            throw new ArithmeticException("Overflow");
        }

        if (neg) {
            return -n;
        } else {
            return n;
        }
    }

    public static int div(int n1, int n2) {
        boolean neg = false;
        int currentShift = shift;

        if (n2 == one) {
            return n1;
        }

        if ((n2 & fracMask) == 0) {
            return n1 / (n2 >> currentShift);
        }

        if (n1 < 0 && n2 > 0 || n1 > 0 && n2 < 0) {
            neg = true;
        }

        if (n1 < 0) {
            n1 = -n1;
        }
        if (n2 < 0) {
            n2 = -n2;
        }

        while (max(n1, n2) >= 1 << (31 - currentShift)) {
            n1 = n1 >> 1;
            n2 = n2 >> 1;
            currentShift--;
        }

        // 3.0 divided by 1.5 gives (12288 << 12) / 6144 = 8192, which is 2.0; the loop above keeps
        // n1 << currentShift within int range.
        int n = (n1 << currentShift) / n2;
        n = n << (shift - currentShift);

        if (neg) {
            return -n;
        } else {
            return n;
        }
    }



    public static int add(int n1, int n2) {
        return n1 + n2;
    }

    public static int subtract(int n1, int n2) {
        return n1 - n2;
    }


}
