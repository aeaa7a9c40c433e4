package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ShareTest {

    @Test
    public void smsAddressIsInternationalWithOptionalPort() {
        assertEquals("sms://+15550100000", Share.toAddress("15550100000", null));
        assertEquals("sms://+447700900123:5000", Share.toAddress("+447700900123", "5000"));
    }
}
