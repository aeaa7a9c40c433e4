/*
 * Fixed-point forward DCT and quantization for 8x8 JPEG blocks. The constructor turns the quality
 * into a scaling percentage and scales the standard luminance and chrominance tables in place. It
 * then builds reciprocal factor tables that also undo the scaling left by the fast DCT. forwardDct
 * level-shifts a block and runs the separable 8-point transform over rows, then columns, and
 * applyTable multiplies the result by one factor table to give 64 quantized integers.
 */
package unnamed;

final class JpegDctCodec {
  /**
   * Block edge; every loop and output size assumes 8.
   */
  private int blockSize = 8;
  /**
   * Replaced by the scaling percentage once buildTables runs.
   */
  private int quality = 80;

  /**
   * Index 0 holds luminance and index 1 chrominance; both are filled by buildTables.
   */
  private Object[] quantTables = new Object[2];
  private Object[] factorTables = new Object[2];

  // ---------------------------------------------------------------------------
  // Tabelle di quantizzazione standard JPEG
  // ---------------------------------------------------------------------------
  private int[] lumaQuant = {
    16, 11, 10, 16, 24, 40, 51, 61,
    12, 12, 14, 19, 26, 58, 60, 55,
    14, 13, 16, 24, 40, 57, 69, 56,
    14, 17, 22, 29, 51, 87, 80, 62,
    18, 22, 37, 56, 68, 109, 103, 77,
    24, 35, 55, 64, 81, 104, 113, 92,
    49, 64, 78, 87, 103, 121, 120, 101,
    72, 92, 95, 98, 112, 100, 103, 99
  };

  private int[] lumaFactors = new int[64];

  private int[] chromaQuant = {
    17, 18, 24, 47, 99, 99, 99, 99,
    18, 21, 26, 66, 99, 99, 99, 99,
    24, 26, 56, 99, 99, 99, 99, 99,
    47, 66, 99, 99, 99, 99, 99, 99,
    99, 99, 99, 99, 99, 99, 99, 99,
    99, 99, 99, 99, 99, 99, 99, 99,
    99, 99, 99, 99, 99, 99, 99, 99,
    99, 99, 99, 99, 99, 99, 99, 99
  };

  private int[] chromaFactors = new int[64];

  // ---------------------------------------------------------------------------
  // Costruttore
  // ---------------------------------------------------------------------------
  public JpegDctCodec(final int newQuality) {
    quality = newQuality;
    buildTables();
  }

  // ---------------------------------------------------------------------------
  // Scala le tabelle secondo la qualita' e calcola i fattori di quantizzazione
  // ---------------------------------------------------------------------------
  private void buildTables() {
    final int fD0 = FixedPoint.fromInt(1);
    final int fD1 = FixedPoint.parseFixed("1.387039845");  // cos(   pi/ 16) * sqrt(2)
    final int fD2 = FixedPoint.parseFixed("1.306562965");  // cos(2 *pi/ 16) * sqrt(2)
    final int fD3 = FixedPoint.parseFixed("1.175875602");  // cos(3 *pi/ 16) * sqrt(2)
    final int fD4 = FixedPoint.fromInt(1);
    final int fD5 = FixedPoint.parseFixed("0.785694958");  // cos(5 *pi/ 16) * sqrt(2)
    final int fD6 = FixedPoint.parseFixed("0.541196100");  // cos(6 *pi/ 16) * sqrt(2)
    final int fD7 = FixedPoint.parseFixed("0.275899379");  // cos(7 *pi/ 16) * sqrt(2)
    // Per-frequency scale factors of the fast DCT; the row and column factors are divided out in
    // the factor tables below.
    final int[] scale = { fD0, fD1, fD2, fD3, fD4, fD5, fD6, fD7 };

    quality = (quality <= 0 ? 1 : (quality > 100 ? 100 : quality));
    // Quality becomes a percentage: below 50 it is 5000/q, otherwise 200-2q. Quality 90 gives 20,
    // 50 gives 100 and 25 gives 200; 0 or less counts as 1 (5000) and above 100 counts as 100 (0).
    quality = (quality < 50 ? (5000 / quality) : (200 - (quality << 1)));

    for (int i = 0; i < 64; i++) {
      // Each entry is scaled by the percentage with rounding and clamped to 1..255. At quality 90,
      // 16 becomes (16*20+50)/100=3; at quality 100 every entry becomes 1; at quality 1, 16
      // becomes 800 and clamps to 255.
      int temp = ((lumaQuant[i] * quality + 50) / 100);
      temp = temp <= 0 ? 1 : (temp > 255 ? 255 : temp);
      lumaQuant[i] = temp;
    }

    int idx = 0;
    for (int row = 0; row < 8; row++) {
      for (int col = 0; col < 8; col++) {
        // Factor = 1/(q*scale[row]*scale[col]*8), where the 8 is the normalizing divisor of the
        // two-dimensional transform. At quality 90 the top-left factor is 1/(3*1*1*8)=1/24.
        lumaFactors[idx] = FixedPoint.div(FixedPoint.fromInt(1),
                           FixedPoint.mul(FixedPoint.mul(FixedPoint.mul(FixedPoint.fromInt(lumaQuant[idx]),
                                          scale[row]), scale[col]), FixedPoint.fromInt(8)));
        idx++;
      }
    }

    // Chrominance gets the same scaling and clamping: at quality 90, 17 becomes 3 and 99 becomes
    // (99*20+50)/100=20.
    for (int i = 0; i < 64; i++) {
      int temp = ((chromaQuant[i] * quality + 50) / 100);
      temp = temp <= 0 ? 1 : (temp >= 255 ? 255 : temp);
      chromaQuant[i] = temp;
    }

    idx = 0;
    for (int row = 0; row < 8; row++) {
      for (int col = 0; col < 8; col++) {
        chromaFactors[idx] = FixedPoint.div(FixedPoint.fromInt(1),
                             FixedPoint.mul(FixedPoint.mul(FixedPoint.mul(FixedPoint.fromInt(chromaQuant[idx]),
                                            scale[row]), scale[col]), FixedPoint.fromInt(8)));
        idx++;
      }
    }

    // The tables are modified in place, so buildTables must run only once per instance.
    quantTables[0] = lumaQuant;
    factorTables[0] = lumaFactors;

    quantTables[1] = chromaQuant;
    factorTables[1] = chromaFactors;
  }

  // ---------------------------------------------------------------------------
  // DCT diretta 2D (LLM) su un blocco 8x8
  // ---------------------------------------------------------------------------
  /**
   * @param coeffs_in matrice 8x8 dei coefficienti spaziali: valori tra 0 e 255
   * @return matrice 8x8 dei coefficienti DCT
   */
  public final int[][] forwardDct(final int[][] coeffs_in) {
    // Output goes to a fresh array, so the input block is left untouched; entries are shifted down
    // by 128 in FixedPoint arithmetic to center them on zero.
    int[][] coeffs_out = new int[blockSize][blockSize];

    final int fA1 = FixedPoint.parseFixed("0.707106781");  // cos(pi/4)
    final int fA2 = FixedPoint.parseFixed("0.541196100");  // sqrt(2) * cos(3*pi/8)
    final int fA3 = FixedPoint.parseFixed("0.707106781");  // cos(pi/4)
    final int fA4 = FixedPoint.parseFixed("1.306562965");  // sqrt(2) * cos(pi/8)
    final int fECt0 = FixedPoint.parseFixed("0.382683433");// cos(3*pi/8)

    final int[][] coeffs = coeffs_out;
    int tmp0, tmp1, tmp2, tmp3, tmp4, tmp5, tmp6, tmp7;
    int tmp10, tmp11, tmp12, tmp13;
    int z1, z2, z3, z4, z5, z11, z13;

    int ctr;

    for (ctr = 0; ctr < blockSize; ctr++) {
      for (int c = 0; c < blockSize; c++) {
        coeffs[ctr][c] = FixedPoint.subtract(coeffs_in[ctr][c], FixedPoint.fromInt(128));
      }
    }

    // Row pass: sums and differences of mirrored samples split the even part, written to columns
    // 0, 4, 2 and 6, from the odd part, written to 5, 3, 1 and 7. Outputs stay multiplied by the
    // scale factors, which the factor tables remove.
    for (ctr = 0; ctr < blockSize; ctr++) {
      tmp0 = FixedPoint.add(coeffs[ctr][0], coeffs[ctr][7]);/* phase 2 */
      tmp7 = FixedPoint.subtract(coeffs[ctr][0], coeffs[ctr][7]);
      tmp1 = FixedPoint.add(coeffs[ctr][1], coeffs[ctr][6]);
      tmp6 = FixedPoint.subtract(coeffs[ctr][1], coeffs[ctr][6]);
      tmp2 = FixedPoint.add(coeffs[ctr][2], coeffs[ctr][5]);
      tmp5 = FixedPoint.subtract(coeffs[ctr][2], coeffs[ctr][5]);
      tmp3 = FixedPoint.add(coeffs[ctr][3], coeffs[ctr][4]);
      tmp4 = FixedPoint.subtract(coeffs[ctr][3], coeffs[ctr][4]);

      tmp10 = FixedPoint.add(tmp0, tmp3);  /* phase 3 */
      tmp13 = FixedPoint.subtract(tmp0, tmp3);
      tmp11 = FixedPoint.add(tmp1, tmp2);
      tmp12 = FixedPoint.subtract(tmp1, tmp2);

      coeffs[ctr][0] = FixedPoint.add(tmp10, tmp11); /* phase 5 */
      coeffs[ctr][4] = FixedPoint.subtract(tmp10, tmp11);

      z1 = FixedPoint.mul(FixedPoint.add(tmp12, tmp13), fA1); /* c4 */
      coeffs[ctr][2] = FixedPoint.add(tmp13, z1); /* phase 5 */
      coeffs[ctr][6] = FixedPoint.subtract(tmp13, z1);

      tmp10 = FixedPoint.add(tmp4, tmp5); /* phase 2 */
      tmp11 = FixedPoint.add(tmp5, tmp6);
      tmp12 = FixedPoint.add(tmp6, tmp7);

      // z5 is shared by both rotations, which saves a multiply per pass.
      z5 = FixedPoint.mul(FixedPoint.subtract(tmp10, tmp12), fECt0); /* c6 */
      z2 = FixedPoint.mul(fA2, FixedPoint.add(tmp10, z5)); /* c2-c6*/
      z4 = FixedPoint.mul(fA4, FixedPoint.add(tmp12, z5)); /* c2+c6*/
      z3 = FixedPoint.mul(tmp11, fA3); /* c4 */

      z11 = FixedPoint.add(tmp7, z3);  /* phase 5 */
      z13 = FixedPoint.subtract(tmp7, z3);

      coeffs[ctr][5] = FixedPoint.add(z13, z2); /* phase 6 */
      coeffs[ctr][3] = FixedPoint.subtract(z13, z2);
      coeffs[ctr][1] = FixedPoint.add(z11, z4);
      coeffs[ctr][7] = FixedPoint.subtract(z11, z4);
    }

    // Column process
    for (ctr = 0; ctr < blockSize; ctr++) {
      tmp0 = FixedPoint.add(coeffs[0][ctr], coeffs[7][ctr]);
      tmp7 = FixedPoint.subtract(coeffs[0][ctr], coeffs[7][ctr]);
      tmp1 = FixedPoint.add(coeffs[1][ctr], coeffs[6][ctr]);
      tmp6 = FixedPoint.subtract(coeffs[1][ctr], coeffs[6][ctr]);
      tmp2 = FixedPoint.add(coeffs[2][ctr], coeffs[5][ctr]);
      tmp5 = FixedPoint.subtract(coeffs[2][ctr], coeffs[5][ctr]);
      tmp3 = FixedPoint.add(coeffs[3][ctr], coeffs[4][ctr]);
      tmp4 = FixedPoint.subtract(coeffs[3][ctr], coeffs[4][ctr]);

      tmp10 = FixedPoint.add(tmp0, tmp3);
      tmp13 = FixedPoint.subtract(tmp0, tmp3);
      tmp11 = FixedPoint.add(tmp1, tmp2);
      tmp12 = FixedPoint.subtract(tmp1, tmp2);

      coeffs[0][ctr] = FixedPoint.add(tmp10, tmp11);
      coeffs[4][ctr] = FixedPoint.subtract(tmp10, tmp11);

      z1 = FixedPoint.mul(FixedPoint.add(tmp12, tmp13), fA1); /*c4*/
      coeffs[2][ctr] = FixedPoint.add(tmp13, z1);
      coeffs[6][ctr] = FixedPoint.subtract(tmp13, z1);

      tmp10 = FixedPoint.add(tmp4, tmp5);  // phase 2
      tmp11 = FixedPoint.add(tmp5, tmp6);
      tmp12 = FixedPoint.add(tmp6, tmp7);

      z5 = FixedPoint.mul(FixedPoint.subtract(tmp10, tmp12), fECt0); /* c6 */
      z2 = FixedPoint.mul(fA2, FixedPoint.add(tmp10, z5)); /* c2-c6 */
      z4 = FixedPoint.mul(fA4, FixedPoint.add(tmp12, z5)); /* c2+c6 */
      z3 = FixedPoint.mul(tmp11, fA3); /* c4 */

      z11 = FixedPoint.add(tmp7, z3);    /* phase 5 */
      z13 = FixedPoint.subtract(tmp7, z3);

      coeffs[5][ctr] = FixedPoint.add(z13, z2); /* phase 6 */
      coeffs[3][ctr] = FixedPoint.subtract(z13, z2);
      coeffs[1][ctr] = FixedPoint.add(z11, z4);
      coeffs[7][ctr] = FixedPoint.subtract(z11, z4);
    }

    return coeffs_out;
  }

  /**
   * @param coeffs matrice 8x8 dei coefficienti DCT
   * @param idx id della tabella di quantizzazione
   * @return vettore 64xint dei coefficienti quantizzati
   */
  public final int[] applyTable(final int[][] coeffs, final int idx) {
    // Pass 0 for luminance or 1 for chrominance. Coefficients are read row by row, so the output
    // is in row-major order, not zigzag, and each value is the coefficient times its factor
    // converted back to an integer.
    int count = blockSize * blockSize;
    int[] coeffs_out = new int[count];
    final int[] tableFactors = (int[]) factorTables[idx];

    int ctr = 0;
    for (int r = 0; r < blockSize; r++) {
      for (int c = 0; c < blockSize; c++) {
        coeffs_out[ctr] = FixedPoint.toInt(FixedPoint.mul(coeffs[r][c], tableFactors[ctr]));
        ctr++;
      }
    }

    return coeffs_out;
  }

  /**
   * Returns the scaled quantization tables, luminance at 0 and chrominance at 1; they hold their
   * final values only after construction.
   */
  static Object[] getQuantTables(JpegDctCodec codec) {
    return codec.quantTables;
  }
}
