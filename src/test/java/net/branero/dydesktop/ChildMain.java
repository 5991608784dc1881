package net.branero.dydesktop;

import java.awt.event.WindowEvent;

/**
 * Runs the program in a JVM of its own, as its command line does, while a second thread moves the
 * main window to 210,160, sizes it, prints the size of its panel and quits it the way args[0] names.
 * With "done" it marks Essay done instead, which writes the data file, and ends.
 */
public class ChildMain {
	public static void main(String[] args) {
		new Thread(() -> {
			ListWin w = Gui.window(ListWin.class, null);
			if (args[0].equals("done")) {
				Gui.clickCell(w, 2, w.DONE_COLUMN);
				Gui.until("Essay done", () -> Gui.rows(w).get(2).endsWith("|Essay|true"));
				System.exit(0);
			}
			try {
				Thread.sleep(1000); // the window system's reply to the first placement comes first
			} catch (InterruptedException e) {
				return;
			}
			Gui.run(() -> {
				w.setBounds(210, 160, 640, 380);
				w.validate();
			});
			Gui.until("the window moved", () -> w.getX() == 210 && w.getY() == 160);
			System.out.println(Gui.onEdt(() -> w.windowPanel.getSize()));
			if (args[0].equals("Quit"))
				Gui.menu(w, "Quit");
			else if (args[0].equals("close"))
				Gui.later(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
			else
				Gui.later(w::handleQuit);
		}).start();
		Main.main(args);
	}
}
