package net.branero.dydesktop;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the program's real windows from the test thread. Every window's constructor blocks until
 * the window closes, so whatever opens one is started on the event thread with later().
 */
final class Gui {
	static final long WAIT_MS = 15000;

	static <T> T onEdt(Callable<T> call) {
		Object[] result = new Object[1];
		try {
			if (SwingUtilities.isEventDispatchThread())
				result[0] = call.call();
			else SwingUtilities.invokeAndWait(() -> {
				try {
					result[0] = call.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		@SuppressWarnings("unchecked") T t = (T) result[0];
		return t;
	}

	static void run(Runnable r) {
		onEdt(() -> { r.run(); return null; });
	}

	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	static void until(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (!onEdt(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static Window window(String what, Predicate<Window> match) {
		Window[] found = new Window[1];
		until(what, () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && match.test(w)) {
					found[0] = w;
					return true;
				}
			return false;
		});
		return found[0];
	}

	/** The showing window of this class, and of this title unless it is null. */
	static <T extends Window> T window(Class<T> type, String title) {
		return type.cast(window(type.getSimpleName() + " " + title, w -> type.isInstance(w)
				&& (title == null || title.equals(w instanceof Dialog ? ((Dialog) w).getTitle() : ((Frame) w).getTitle()))));
	}

	/** Waits until the window has closed and the code that opened it has run on. */
	static void gone(Window w) {
		until("closing " + w.getName(), () -> !w.isShowing());
		run(() -> {});
	}

	/** Clicks a button that closes its window, and waits until it has closed. */
	static void close(Window w, String button) {
		click(w, button);
		gone(w);
	}

	static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	static <T extends Component> T find(Container c, Class<T> type, int index) {
		return onEdt(() -> all(c, type).get(index));
	}

	static String text(Container c, Class<? extends JTextComponent> type, int index) {
		return onEdt(() -> all(c, type).get(index).getText());
	}

	static void type(Container c, Class<? extends JTextComponent> type, int index, String text) {
		run(() -> all(c, type).get(index).setText(text));
	}

	/** Clicks the button with this text or tool tip. */
	static void click(Container c, String label) {
		AbstractButton button = onEdt(() -> {
			for (AbstractButton b : all(c, AbstractButton.class))
				if (label.equals(b.getText()) || label.equals(b.getToolTipText()))
					return b;
			throw new AssertionError("no button " + label);
		});
		later(button::doClick);
	}

	/** Sends a mouse click to a component that listens for clicks itself. */
	static void mouseClick(Component c) {
		later(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
	}

	/** Chooses the item of the frame's menu bar with this label. */
	static void menu(Frame frame, String label) {
		MenuBar bar = frame.getMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			Menu m = bar.getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++) {
				MenuItem item = m.getItem(j);
				if (label.equals(item.getLabel())) {
					later(() -> {
						for (ActionListener l : item.getActionListeners())
							l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
					});
					return;
				}
			}
		}
		throw new AssertionError("no menu item " + label);
	}

	/** Answers the showing message or option dialog with this button; gives "title: message". */
	static String answer(String button) {
		JDialog d = (JDialog) window("a message", w -> w instanceof JDialog && !all((JDialog) w, JOptionPane.class).isEmpty());
		String text = onEdt(() -> d.getTitle() + ": " + all(d, JOptionPane.class).get(0).getMessage());
		close(d, button);
		return text;
	}

	/** Picks this file in the showing open or save dialog. */
	static void choose(File file) {
		Window d = window("a file chooser", w -> w instanceof JDialog && !all((JDialog) w, JFileChooser.class).isEmpty());
		run(() -> {
			JFileChooser chooser = all((JDialog) d, JFileChooser.class).get(0);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		gone(d);
	}

	/** The main window's rows as "date|class|description|done". */
	static List<String> rows(ListWin w) {
		JTable table = find(w, JTable.class, 0);
		return onEdt(() -> {
			List<String> rows = new ArrayList<String>();
			for (int r = 0; r < table.getRowCount(); r++)
				rows.add(table.getValueAt(r, 0) + "|" + table.getValueAt(r, 1) + "|" + table.getValueAt(r, 2) + "|" + table.getValueAt(r, 3));
			return rows;
		});
	}

	/** Clicks a cell of the main window's table, as a mouse click selects it. */
	static void clickCell(ListWin w, int row, int column) {
		JTable table = find(w, JTable.class, 0);
		later(() -> table.changeSelection(row, column, false, false));
	}

	/** Closes whatever the last test left open. */
	static void disposeAll() {
		run(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
