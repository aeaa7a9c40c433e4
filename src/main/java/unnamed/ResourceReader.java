package unnamed;

import java.io.InputStream;

/**
 * Reads length-prefixed byte arrays from a resource stream.
 */
public class ResourceReader {
  /**
   * Resource binary stream.
   */
  private static InputStream stream;

  /**
   * Opens binary resource file stream.
   *
   * @param path resource file path.
   */
  public static void open(String path) {
    try {
      // open resource file, class resolved by its name
      stream = ResourceReader.class.getResourceAsStream(path);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Closes current input stream.
   */
  public static void close() {
    try {
    	stream.close();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    stream = null;
    // invoke gc
    System.gc();
  }

  /**
   * Reads next byte array.
   *
   * @return binary resource.
   */
  public static byte[] readBytes() {
    try {
      // read byte array length, low byte first
      int b0 = stream.read();
      int b1 = stream.read();
      int len = b0 + (b1 << 8);
      // read array
      byte[] bytes = new byte[len];
      int n = 0;
      while (n < bytes.length) {
        n += stream.read(bytes, n, bytes.length - n);
      }
      return bytes;
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    return null;
  }

}
