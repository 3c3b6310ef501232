package candle.fw.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the portal's table model: rows of named column values. */
public class PBasedTable {

    private final List<Row> rows = new ArrayList<Row>();

    public void addRow(Row row) {
        rows.add(row);
    }

    public int getRowCount() {
        return rows.size();
    }

    public Row getRow(int index) {
        return rows.get(index);
    }

    /** One row of a table. */
    public static class Row {

        private final Map<String, String> values;

        public Row(Map<String, String> values) {
            this.values = values;
        }

        /** @return the column's value, or null when the row has no such column */
        public String getValue(String column) {
            return values.get(column);
        }
    }
}
