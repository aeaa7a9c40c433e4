/*
 * Encodes an Image as a byte array in baseline JPEG format. encode sets FixedPoint precision,
 * builds the colour planes, the DCT codec and the Huffman encoder, and then writes to one buffer
 * in a fixed order: headers, the entropy-coded scan, then the end marker. Each 8 by 8 block of
 * each plane goes through the forward DCT and table quantization before Huffman coding. The
 * encoder keeps the previous first coefficient per plane. The listener receives increasing index
 * values: 61, 62 and 63 during setup, values between 63 and 98 during the scan, and 98 at the end.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class JpegEncoder {
   private static final int[] zigzagOrder = {
           0, 1, 8, 16, 9, 2, 3, 10, 17, 24, 32, 25, 18, 11, 4, 5,
           12, 19, 26, 33, 40, 48, 41, 34, 27, 20, 13, 6, 7, 14, 21, 28,
           35, 42, 49, 56, 57, 50, 43, 36, 29, 22, 15, 23, 30, 37, 44, 51,
           58, 59, 52, 45, 38, 31, 39, 46, 53, 60, 61, 54, 47, 55, 62, 63};

   public final byte[] encode(Image img, int recordBreaks, IndexListener listener) {
      // The precision is set before the converter and codec are built, because both are
      // constructed right after this call.
      FixedPoint.initPrecision(8);
      YuvConverter rgbConverter = new YuvConverter(img, listener);
      JpegDctCodec dctCodec = new JpegDctCodec(90);
      if (listener != null) {
         listener.onIndexChanged(61);
      }

      HuffmanEncoder huffmanEncoder = new HuffmanEncoder();
      if (listener != null) {
         listener.onIndexChanged(62);
      }

      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      writeHeaders(rgbConverter, dctCodec, huffmanEncoder, byteArrayOutputStream);
      if (listener != null) {
         listener.onIndexChanged(63);
      }

      encodeScan(rgbConverter, dctCodec, huffmanEncoder, byteArrayOutputStream, listener);
      // The scan must be followed by the two-byte end-of-image marker, because writeMarker writes
      // exactly two bytes.
      writeMarker(new byte[]{-1, -39}, byteArrayOutputStream);
      if (listener != null) {
         listener.onIndexChanged(98);
      }

      try {
         byteArrayOutputStream.flush();
      } catch (IOException e) {
         System.out.println("IO Error: " + e.getMessage());
      }

      return byteArrayOutputStream.toByteArray();
   }

   private static void encodeScan(
           YuvConverter rgbConverter, JpegDctCodec dctCodec, HuffmanEncoder huffmanEncoder, ByteArrayOutputStream byteArrayOutputStream, IndexListener listener) {
      int[][] inputBlocks = new int[8][8];
      int[] lastDctCoefficients = new int[rgbConverter.planeCount];
      // Each dimension is rounded up to a multiple of 8. For example, width 100 gives (12 + 1) <<
      // 3 = 104, and width 96 stays 96. The results are then capped by every plane's stride and
      // row count.
      int totalBlocksY = rgbConverter.width % 8 != 0 ? (rgbConverter.width / 8 + 1) << 3 : rgbConverter.width;
      int totalBlocksX = rgbConverter.height % 8 != 0 ? (rgbConverter.height / 8 + 1) << 3 : rgbConverter.height;

      for (int plane = 0; plane < rgbConverter.planeCount; plane++) {
         totalBlocksY = Math.min(totalBlocksY, rgbConverter.planeStrides[plane]);
         totalBlocksX = Math.min(totalBlocksX, rgbConverter.planeRows[plane]);
      }

      int blockCount = 0;

      for (int blockY = 0; blockY < totalBlocksX; blockY++) {
         for (int blockX = 0; blockX < totalBlocksY; blockX++) {
            // blockCount is the pixel column where this block starts, and blockOffsetY is the
            // pixel row. Each is 8 times the loop index.
            blockCount = blockX << 3;
            int blockOffsetY = blockY << 3;

            for (int plane = 0; plane < rgbConverter.planeCount; plane++) {
               int[][] mcuBlocks = (int[][]) rgbConverter.planes[plane];

               // Each plane gives horizontalSampling × verticalSampling blocks for this position,
               // each offset by 8 pixels per sampling step.
               for (int yOffset = 0; yOffset < rgbConverter.verticalSampling[plane]; yOffset++) {
                  for (int xOffset = 0; xOffset < rgbConverter.horizontalSampling[plane]; xOffset++) {
                     int blockOffsetX = xOffset << 3;
                     int blockOffsetYLocal = yOffset << 3;

                     for (int x = 0; x < 8; x++) {
                        for (int y = 0; y < 8; y++) {
                           // The first index of the plane array is the row and the second is the
                           // column, so inputBlocks[x] holds one row of the block.
                           inputBlocks[x][y] = mcuBlocks[blockOffsetY + blockOffsetYLocal + x][blockCount + blockOffsetX + y];
                        }
                     }

                     int[][] dctData = dctCodec.forwardDct(inputBlocks);
                     int[] quantizedData = dctCodec.applyTable(dctData, rgbConverter.xOffsets[plane]);
                     huffmanEncoder.encodeBlock(byteArrayOutputStream, quantizedData, lastDctCoefficients[plane], rgbConverter.yOffsets[plane], rgbConverter.sampleFlags[plane]);
                     // The encoder gets this plane's previous first coefficient together with the
                     // new block. The first block of each plane starts from 0.
                     lastDctCoefficients[plane] = quantizedData[0];
                  }
               }
            }

            if (listener != null) {
               // The value is 63 plus a row part of up to 35 plus a smaller column part. For
               // example, with 10 rows and 10 columns, blockY 5 and blockX 4 give 17 + 1 + 63 =
               // 81.
               listener.onIndexChanged(blockY * 35 / totalBlocksX + blockX * 35 / totalBlocksX / totalBlocksY + 63);
            }
         }
      }

      // The encoder's finish call runs once after all blocks and writes its remaining output
      // before encode appends the end marker.
      huffmanEncoder.finish(byteArrayOutputStream);
   }

   private void writeHeaders(YuvConverter rgbConverter, JpegDctCodec dctCodec, HuffmanEncoder huffmanEncoder, ByteArrayOutputStream byteArrayOutputStream) {
      int byteOffset;
      // The start-of-image marker comes first. It is followed by a fixed application segment
      // written exactly as listed.
      writeMarker(new byte[]{-1, -40}, byteArrayOutputStream);
      writeSegment(new byte[]{-1, -32, 0, 16, 74, 70, 73, 70, 0, 1, 0, 0, 0, 1, 0, 1, 0, 0}, byteArrayOutputStream);
      // comment segment (COM) holding the converter's text
      String comment;
      int appDataLength;
      byte[] appSegment;
      (appSegment = new byte[(appDataLength = (comment = rgbConverter.host).length()) + 4])[0] = -1;
      appSegment[1] = -2;
      // The length is stored big-endian in bytes 2 and 3. For example, 300 gives 1 and 44.
      appSegment[2] = (byte) (appDataLength >> 8);
      appSegment[3] = (byte) appDataLength;
      System.arraycopy(comment.getBytes(), 0, appSegment, 4, appDataLength);
      writeSegment(appSegment, byteArrayOutputStream);
      // quantization tables (DQT)
      byte[] dqtHeader;
      (dqtHeader = new byte[134])[0] = -1;
      dqtHeader[1] = -37;
      dqtHeader[2] = 0;
      // The byte -124 is 132, which is 2 length bytes + 2 × (1 table-index byte + 64 entries).
      // With the two marker bytes, writeSegment writes the whole 134-byte array.
      dqtHeader[3] = -124;
      byteOffset = 4;

      for (int tableIndex = 0; tableIndex < 2; tableIndex++) {
         dqtHeader[byteOffset++] = (byte) (tableIndex + 0);
         int[] quantTable = (int[]) JpegDctCodec.getQuantTables(dctCodec)[tableIndex];

         for (int coeffIndex = 0; coeffIndex < 64; coeffIndex++) {
            // Entries are written in zigzag order: output position k takes the table entry at
            // zigzagOrder[k].
            dqtHeader[byteOffset++] = (byte) quantTable[zigzagOrder[coeffIndex]];
         }
      }

      writeSegment(dqtHeader, byteArrayOutputStream);
      // frame header (SOF0)
      byte[] sofHeader;
      (sofHeader = new byte[19])[0] = -1;
      sofHeader[1] = -64;
      sofHeader[2] = 0;
      // A length of 17 is 8 fixed bytes plus 3 bytes per plane, so the 19-byte array has room for
      // three planes. Height and width follow the bit depth, each big-endian.
      sofHeader[3] = 17;
      sofHeader[4] = (byte) rgbConverter.bitDepth;
      sofHeader[5] = (byte) (rgbConverter.height >> 8);
      sofHeader[6] = (byte) rgbConverter.height;
      sofHeader[7] = (byte) (rgbConverter.width >> 8);
      sofHeader[8] = (byte) rgbConverter.width;
      sofHeader[9] = (byte) rgbConverter.planeCount;
      byteOffset = 10;

      for (int planeIndex = 0; planeIndex < sofHeader[9]; planeIndex++) {
         sofHeader[byteOffset++] = (byte) rgbConverter.planeOrder[planeIndex];
         // Horizontal sampling goes in the high four bits and vertical sampling in the low four.
         sofHeader[byteOffset++] = (byte) ((rgbConverter.horizontalSampling[planeIndex] << 4)
                 + rgbConverter.verticalSampling[planeIndex]);
         sofHeader[byteOffset++] = (byte) rgbConverter.xOffsets[planeIndex];
      }

      writeSegment(sofHeader, byteArrayOutputStream);
      // Huffman tables (DHT), grown one table at a time
      int segmentLength = 4;
      int headerLength = 4;
      byte[] huffmanTables = new byte[17];
      byte[] dhtSegment;
      (dhtSegment = new byte[4])[0] = -1;
      dhtSegment[1] = -60;

      for (int tableIndex = 0; tableIndex < 4; tableIndex++) {
         int tableLength = 0;
         // Each table adds 17 bytes: a leading byte taken from element 0 of its length table,
         // followed by the 16 counts for elements 1 to 16. The count total is how many symbol
         // bytes follow.
         huffmanTables[segmentLength++ - headerLength] = (byte) ((int[]) huffmanEncoder.codeLengthTables.elementAt(tableIndex))[0];

         for (int bitIndex = 1; bitIndex < 17; bitIndex++) {
            int bitCount = ((int[]) huffmanEncoder.codeLengthTables.elementAt(tableIndex))[bitIndex];
            huffmanTables[segmentLength++ - headerLength] = (byte) bitCount;
            tableLength += bitCount;
         }

         int tableDataOffset = segmentLength;
         byte[] huffmanData = new byte[tableLength];

         for (int symbolIndex = 0; symbolIndex < tableLength; symbolIndex++) {
            huffmanData[segmentLength++ - tableDataOffset] = (byte) ((int[]) huffmanEncoder.symbolTables.elementAt(tableIndex))[symbolIndex];
         }

         byte[] combinedData;
         // The segment is rebuilt for each table. The previous bytes are copied and the new table
         // is appended. For example, a first table with 12 symbols grows segmentLength from 4 to
         // 21 to 33, and the array is 33 bytes.
         System.arraycopy(dhtSegment, 0, (combinedData = new byte[segmentLength]), 0, headerLength);
         System.arraycopy(huffmanTables, 0, combinedData, headerLength, 17);
         System.arraycopy(huffmanData, 0, combinedData, headerLength + 17, tableLength);
         dhtSegment = combinedData;
         headerLength = segmentLength;
      }

      // The length field is written only after all four tables are added. It is the full size
      // minus the two marker bytes. Bytes 2 and 3 stay zero until this point because each rebuild
      // copies them along.
      dhtSegment[2] = (byte) (segmentLength - 2 >> 8);
      dhtSegment[3] = (byte) (segmentLength - 2);
      writeSegment(dhtSegment, byteArrayOutputStream);
      // scan header (SOS)
      byte[] sosHeader;
      (sosHeader = new byte[14])[0] = -1;
      sosHeader[1] = -38;
      sosHeader[2] = 0;
      // A length of 12 is 6 fixed bytes plus 2 bytes per plane, so the 14-byte array also fits
      // three planes.
      sosHeader[3] = 12;
      sosHeader[4] = (byte) rgbConverter.planeCount;
      byteOffset = 5;

      for (int planeIndex = 0; planeIndex < sosHeader[4]; planeIndex++) {
         sosHeader[byteOffset++] = (byte) rgbConverter.planeOrder[planeIndex];
         // Each plane's byte packs yOffsets in the high four bits and sampleFlags in the low four.
         // These are the same values encodeBlock received during the scan.
         sosHeader[byteOffset++] = (byte) ((rgbConverter.yOffsets[planeIndex] << 4) + rgbConverter.sampleFlags[planeIndex]);
      }

      // The scan header ends with three bytes: 0, maxValue, then 0.
      sosHeader[byteOffset++] = 0;
      sosHeader[byteOffset++] = (byte) rgbConverter.maxValue;
      sosHeader[byteOffset] = 0;
      writeSegment(sosHeader, byteArrayOutputStream);
   }

   private static void writeMarker(byte[] data, ByteArrayOutputStream byteArrayOutputStream) {
      try {
         byteArrayOutputStream.write(data, 0, 2);
      } catch (Exception e) {
         // Write errors are printed and ignored, so the output can come back short without encode
         // noticing.
         System.out.println("IO Error: " + e.getMessage());
      }

   }

   // Writes a segment whose length is taken from its bytes 2 and 3, plus the two marker bytes.
   private static void writeSegment(byte[] data, ByteArrayOutputStream byteArrayOutputStream) {
      try {
         byteArrayOutputStream.write(data, 0, ((data[2] & 255) << 8) + (data[3] & 255) + 2);
      } catch (Exception e) {
         System.out.println("IO Error: " + e.getMessage());
      }

   }

   /**
    * This returns the table array itself, not a copy. Changing it changes the order writeHeaders
    * uses.
    */
   static int[] getZigzag() {
      return zigzagOrder;
   }
}
