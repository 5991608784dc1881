/*
 * Swing table model that shows DTableData as a read-only table of four columns; row count, cell
 * values and assignments are read straight from the DTableData, and updateRow tells listeners that
 * one row changed.
 */
package net.branero.dydesktop;

import javax.swing.table.AbstractTableModel;

class DTableModel extends AbstractTableModel {
	DTableData tableData;

	public DTableModel(DTableData dtd) {
		tableData = dtd;
	}

	public Assignment getAssignment(int item) {
		return tableData.getAssignment(item);
	}

	public int getColumnCount() {
		return 4;
	}

	public int getRowCount() {
		return tableData.size();
	}

	public Object getValueAt(int row, int col) {
		return tableData.getTableCell(row, col);
	}

	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void updateRow(int row) {
		fireTableRowsUpdated(row, row);
	}
}
