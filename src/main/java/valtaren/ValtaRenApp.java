/*
 * The Swing Application Framework entry point. main launches the application, startup shows
 * ValtaRenView as the single main frame, and configureWindow gives windows the package icon and a
 * fixed 820x600 frame. getApplication returns the framework's shared instance.
 */
package valtaren;

import java.awt.Dimension;
import java.awt.Window;
import java.net.URL;

import javax.swing.ImageIcon;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class ValtaRenApp extends SingleFrameApplication {

    @Override
    protected void startup() {
        show(new ValtaRenView(this));
    }

    @Override
    protected void configureWindow(Window root) {
        URL resource = ValtaRenApp.class.getResource("resources/face-smile.png");
        ImageIcon icon = new ImageIcon(resource);
        root.setIconImage(icon.getImage());
        // The frame's preferred size is fixed and resizing is disabled, so the view is always laid
        // out at 820 by 600.
        getMainFrame().setPreferredSize(new Dimension(820, 600));
        getMainFrame().setResizable(false);
    }

    public static ValtaRenApp getApplication() {
        return Application.getInstance(ValtaRenApp.class);
    }

    public static void main(String[] args) {
        launch(ValtaRenApp.class, args);
    }
}
