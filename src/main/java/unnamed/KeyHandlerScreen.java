package unnamed;

import javax.microedition.lcdui.Canvas;

import main.AppController;

public final class KeyHandlerScreen extends ForwardingScreen
{

    public KeyHandlerScreen(GameHost context)
    {
        super(context, false);
        
        FormContainer formBody = new FormContainer(this, 5392456);
        formBody.addText(Localizer.getString(43));
        push(formBody);
    }

    public final void onKey(int keyCode)
    {
        // key 51 or FIRE exits the application, key 49 closes this screen
        if (keyCode == 51 || parent.getGameAction(keyCode) == Canvas.FIRE) {
            AppController.exitApp();
            parent.popScreen();
        }
        else if (keyCode == 49) {
            parent.popScreen();
        }
        else
            parent.onKey(keyCode);
    }

    public final void onRowChanged(FormItem item)
    {
    }
}
