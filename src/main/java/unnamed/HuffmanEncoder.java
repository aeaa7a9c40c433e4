package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

/**
 * The Huffman stage of JpegEncoder: codes the quantized blocks with the standard JPEG tables
 * (ITU T.81 annex K.3) and gives JpegEncoder those tables for the DHT segment.
 */
final class HuffmanEncoder {
   // per table: the table class/id byte, then the count of codes of each length 1..16
   private static final int[] dcLuminanceBits = {0x00, 0, 1, 5, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0};
   private static final int[] dcLuminanceValues = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
   private static final int[] dcChrominanceBits = {0x01, 0, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0};
   private static final int[] dcChrominanceValues = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
   private static final int[] acLuminanceBits = {0x10, 0, 2, 1, 3, 3, 2, 4, 3, 5, 5, 4, 4, 0, 0, 1, 0x7d};
   private static final int[] acLuminanceValues = {
           0x01, 0x02, 0x03, 0x00, 0x04, 0x11, 0x05, 0x12, 0x21, 0x31, 0x41, 0x06, 0x13, 0x51, 0x61, 0x07,
           0x22, 0x71, 0x14, 0x32, 0x81, 0x91, 0xa1, 0x08, 0x23, 0x42, 0xb1, 0xc1, 0x15, 0x52, 0xd1, 0xf0,
           0x24, 0x33, 0x62, 0x72, 0x82, 0x09, 0x0a, 0x16, 0x17, 0x18, 0x19, 0x1a, 0x25, 0x26, 0x27, 0x28,
           0x29, 0x2a, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3a, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49,
           0x4a, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69,
           0x6a, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x83, 0x84, 0x85, 0x86, 0x87, 0x88, 0x89,
           0x8a, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97, 0x98, 0x99, 0x9a, 0xa2, 0xa3, 0xa4, 0xa5, 0xa6, 0xa7,
           0xa8, 0xa9, 0xaa, 0xb2, 0xb3, 0xb4, 0xb5, 0xb6, 0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3, 0xc4, 0xc5,
           0xc6, 0xc7, 0xc8, 0xc9, 0xca, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7, 0xd8, 0xd9, 0xda, 0xe1, 0xe2,
           0xe3, 0xe4, 0xe5, 0xe6, 0xe7, 0xe8, 0xe9, 0xea, 0xf1, 0xf2, 0xf3, 0xf4, 0xf5, 0xf6, 0xf7, 0xf8,
           0xf9, 0xfa};
   private static final int[] acChrominanceBits = {0x11, 0, 2, 1, 2, 4, 4, 3, 4, 7, 5, 4, 4, 0, 1, 2, 0x77};
   private static final int[] acChrominanceValues = {
           0x00, 0x01, 0x02, 0x03, 0x11, 0x04, 0x05, 0x21, 0x31, 0x06, 0x12, 0x41, 0x51, 0x07, 0x61, 0x71,
           0x13, 0x22, 0x32, 0x81, 0x08, 0x14, 0x42, 0x91, 0xa1, 0xb1, 0xc1, 0x09, 0x23, 0x33, 0x52, 0xf0,
           0x15, 0x62, 0x72, 0xd1, 0x0a, 0x16, 0x24, 0x34, 0xe1, 0x25, 0xf1, 0x17, 0x18, 0x19, 0x1a, 0x26,
           0x27, 0x28, 0x29, 0x2a, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3a, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48,
           0x49, 0x4a, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68,
           0x69, 0x6a, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x82, 0x83, 0x84, 0x85, 0x86, 0x87,
           0x88, 0x89, 0x8a, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97, 0x98, 0x99, 0x9a, 0xa2, 0xa3, 0xa4, 0xa5,
           0xa6, 0xa7, 0xa8, 0xa9, 0xaa, 0xb2, 0xb3, 0xb4, 0xb5, 0xb6, 0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3,
           0xc4, 0xc5, 0xc6, 0xc7, 0xc8, 0xc9, 0xca, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7, 0xd8, 0xd9, 0xda,
           0xe2, 0xe3, 0xe4, 0xe5, 0xe6, 0xe7, 0xe8, 0xe9, 0xea, 0xf2, 0xf3, 0xf4, 0xf5, 0xf6, 0xf7, 0xf8,
           0xf9, 0xfa};

   // the tables in DHT order: DC luminance, AC luminance, DC chrominance, AC chrominance
   final Vector codeLengthTables = new Vector();
   final Vector symbolTables = new Vector();
   // code and length of each symbol, by table id: [0] luminance, [1] chrominance
   private final int[][][] dcCodes = new int[2][][];
   private final int[][][] acCodes = new int[2][][];
   private int bitBuffer;
   private int bitCount;

   HuffmanEncoder() {
      codeLengthTables.addElement(dcLuminanceBits);
      codeLengthTables.addElement(acLuminanceBits);
      codeLengthTables.addElement(dcChrominanceBits);
      codeLengthTables.addElement(acChrominanceBits);
      symbolTables.addElement(dcLuminanceValues);
      symbolTables.addElement(acLuminanceValues);
      symbolTables.addElement(dcChrominanceValues);
      symbolTables.addElement(acChrominanceValues);
      dcCodes[0] = buildCodes(dcLuminanceBits, dcLuminanceValues, 12);
      acCodes[0] = buildCodes(acLuminanceBits, acLuminanceValues, 256);
      dcCodes[1] = buildCodes(dcChrominanceBits, dcChrominanceValues, 12);
      acCodes[1] = buildCodes(acChrominanceBits, acChrominanceValues, 256);
   }

   // canonical Huffman codes of a table (T.81 annex C): [symbol][0] code, [symbol][1] length
   private static int[][] buildCodes(int[] bits, int[] values, int symbolCount) {
      int[][] codes = new int[symbolCount][2];
      int code = 0;
      int index = 0;
      for (int length = 1; length <= 16; length++) {
         for (int i = 0; i < bits[length]; i++) {
            codes[values[index]][0] = code++;
            codes[values[index++]][1] = length;
         }
         code <<= 1;
      }
      return codes;
   }

   /**
    * Codes one quantized block (natural order): the DC difference to the previous block's DC,
    * then the AC coefficients in zig-zag order as run/size pairs.
    */
   void encodeBlock(ByteArrayOutputStream out, int[] block, int previousDc, int dcTable, int acTable) {
      int value = block[0] - previousDc;
      writeCoded(out, dcCodes[dcTable], 0, value);
      int[] zigzag = JpegEncoder.getZigzag();
      int run = 0;
      for (int k = 1; k < 64; k++) {
         value = block[zigzag[k]];
         if (value == 0) {
            run++;
         } else {
            while (run > 15) {
               writeBits(out, acCodes[acTable][0xF0][0], acCodes[acTable][0xF0][1]);
               run -= 16;
            }
            writeCoded(out, acCodes[acTable], run, value);
            run = 0;
         }
      }
      if (run > 0) {
         writeBits(out, acCodes[acTable][0][0], acCodes[acTable][0][1]);
      }
   }

   // the code of (run, size of value), then the value's bits (one's complement when negative)
   private void writeCoded(ByteArrayOutputStream out, int[][] codes, int run, int value) {
      int magnitude = value < 0 ? -value : value;
      int size = 0;
      while (magnitude != 0) {
         size++;
         magnitude >>= 1;
      }
      int symbol = (run << 4) + size;
      writeBits(out, codes[symbol][0], codes[symbol][1]);
      if (size != 0) {
         writeBits(out, value < 0 ? value - 1 : value, size);
      }
   }

   private void writeBits(ByteArrayOutputStream out, int code, int length) {
      bitBuffer = (bitBuffer << length) | (code & ((1 << length) - 1));
      bitCount += length;
      while (bitCount >= 8) {
         int b = (bitBuffer >> (bitCount - 8)) & 0xFF;
         out.write(b);
         if (b == 0xFF) {
            out.write(0);
         }
         bitCount -= 8;
      }
   }

   /** Pads the last byte with one bits, as T.81 asks before a marker. */
   void finish(ByteArrayOutputStream out) {
      if (bitCount > 0) {
         writeBits(out, 0x7F, 8 - bitCount);
      }
   }
}
