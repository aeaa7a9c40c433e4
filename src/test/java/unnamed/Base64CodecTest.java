package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class Base64CodecTest {

    @Test
    public void numberCodecRoundTripsAndSkipsTheAtSign() {
        String encoded = Base64Codec.encodeNumber("447700900123");
        assertEquals(-1, encoded.indexOf('@'));
        assertEquals("447700900123", Base64Codec.decodeNumber(encoded));
        assertEquals("10001", Base64Codec.decodeNumber(Base64Codec.encodeNumber("10001")));
    }
}
