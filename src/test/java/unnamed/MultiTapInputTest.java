package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class MultiTapInputTest {

    @Test
    public void quickPressesOfOneKeyStepThroughItsLettersAndWrap() {
        MultiTapInput input = new MultiTapInput();
        assertTrue(input.pressKey('2'));
        assertEquals("abc", input.getText());
        assertTrue(input.pressKey('2'));
        assertEquals("bc", input.getText());
        assertTrue(input.pressKey('2'));
        assertEquals("c", input.getText());
        assertTrue(input.pressKey('2'));
        assertEquals("abc", input.getText());
        assertFalse(input.pressKey('0'));
    }

    @Test
    public void quickPressOfAnotherKeyStartsAtItsFirstLetter() {
        MultiTapInput input = new MultiTapInput();
        assertTrue(input.pressKey('2'));
        assertTrue(input.pressKey('3'));
        assertEquals("def", input.getText());
    }
}
