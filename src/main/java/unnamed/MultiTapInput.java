package unnamed;

import java.util.Hashtable;

public final class MultiTapInput 
{
    private Hashtable keyMap;               // Mappa tra i tasti del telefono e caratteri
    private long lastTapTime;              // Momento in cui è stato premuto l'ultimo tasto
    private int tapIndex;                  // Indice del carattere scelto nel tasto
    private int lastKey;                   // Ultimo tasto premuto
    private String currentText = "";

    public MultiTapInput()
    {
    	// Inizializza la mappa tra i tasti del telefono e caratteri
        keyMap = new Hashtable();
        // Keys 50 to 57 are the codes of '2' to '9', each mapped to its keypad letters ("abc" to
        // "wxyz").
        keyMap.put(String.valueOf(50), "" + (char)97 + (char)98 + (char)99);
        keyMap.put(String.valueOf(51), "" + (char)100 + (char)101 + (char)102);
        keyMap.put(String.valueOf(52), "" + (char)103 + (char)104 + (char)105);
        keyMap.put(String.valueOf(53), "" + (char)106 + (char)107 + (char)108);
        keyMap.put(String.valueOf(54), "" + (char)109 + (char)110 + (char)111);
        keyMap.put(String.valueOf(55), "" + (char)112 + (char)113 + (char)114 + (char)115);
        keyMap.put(String.valueOf(56), "" + (char)116 + (char)117 + (char)118);
        keyMap.put(String.valueOf(57), "" + (char)119 + (char)120 + (char)121 + (char)122);
        
        // Codes 97 to 122 ('a' to 'z') map to their own single letter, so each press restarts at
        // index 0.
        for(int x = 97; x <= 122; x++)
        	keyMap.put(String.valueOf(x), String.valueOf((char)x));
    }
    
    // Aggiungi un tasto premuto
    public final boolean pressKey(int keyCode)
    {    
        if(keyMap.containsKey(String.valueOf(keyCode)))
        {
        	String availableChars = (String)keyMap.get(String.valueOf(keyCode));
        	long tapTime = System.currentTimeMillis();
        	
            // Pressing the same key within 800 ms moves to the next letter. Another key, a longer
            // pause or going past the last letter resets to 0. Three quick presses of '2' give
            // indices 0, 1, 2, and a fourth gives 0 again.
            if(keyCode != lastKey || tapTime - lastTapTime > 800 || availableChars.length() <= tapIndex + 1)
                tapIndex = 0;
            else
                tapIndex++;
            availableChars.substring(tapIndex, tapIndex + 1);
            // Holds the letters from the chosen one to the end, for example "bc" after the second
            // quick press of '2'.
            this.currentText = availableChars.substring(tapIndex);
            lastTapTime = tapTime;
            lastKey = keyCode;
            return true;
        } 
        else
        {
            // Unmapped keys leave the state unchanged.
            return false;
        }
    }

    // Ritorna il testo
    public final String getText()
    {
        return this.currentText;
    }
}
