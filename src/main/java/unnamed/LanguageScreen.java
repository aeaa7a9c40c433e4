/*
 * A confirmation screen for a language change. Key 3 or FIRE stores the chosen language and
 * closes, key 1 closes without storing, and other keys go to the parent.
 */
package unnamed;

public final class LanguageScreen extends ForwardingScreen {
    /**
     * Static, so the most recently constructed screen's language is the one confirmed.
     */
    private static int selectedLanguage;

    public LanguageScreen(GameHost gameHost, int languageId) {
        super(gameHost, false);
        selectedLanguage = languageId;
        FormContainer content;
        (content = new FormContainer(this, 5392456)).addText(Localizer.getString(408));
        push(content);
    }

    public final void onKey(int keyCode) {
        // 51 and 49 are the key codes for '3' and '1'.
        if (keyCode != 51 && parent.getGameAction(keyCode) != 8) {
            if (keyCode == 49) {
                parent.popScreen();
            } else {
                parent.onKey(keyCode);
            }
        } else {
            Localizer.selectLanguage(selectedLanguage);
            parent.popScreen();
        }
    }

    public final void onRowChanged(FormItem item) {
    }
}
