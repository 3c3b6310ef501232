package candle.fw.model;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the portal's request to its server and the agents behind it.
 * A read is answered from the tab-separated file named after the query in the folder of the
 * system property ks3.data (stubs/data by default): its first line names the columns, and the rows
 * whose columns equal every parameter are returned. A write prints one line, the query name and
 * each parameter, and keeps it in {@link #written}; it changes no data file.
 */
public class PBasedRequest {

    /** Every write request so far, as printed. */
    public static final List<String> written = Collections.synchronizedList(new ArrayList<String>());

    private final String queryName;
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    public PBasedRequest(String queryName) {
        this.queryName = queryName;
    }

    public String getQueryName() {
        return queryName;
    }

    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    public PBasedTable read() {
        PBasedTable table = new PBasedTable();
        File file = new File(System.getProperty("ks3.data", "stubs/data"), queryName + ".tsv");
        if (!file.exists()) return table;
        try {
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            String[] columns = lines.get(0).split("\t");
            for (String line : lines.subList(1, lines.size())) {
                String[] cells = line.split("\t", -1);
                Map<String, String> values = new HashMap<String, String>();
                for (int i = 0; i < columns.length && i < cells.length; i++) values.put(columns[i], cells[i]);
                boolean matches = !line.isEmpty();
                for (Map.Entry<String, String> parm : parameters.entrySet()) {
                    matches &= parm.getValue().equals(values.get(parm.getKey()));
                }
                if (matches) table.addRow(new PBasedTable.Row(values));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        return table;
    }

    public void write() {
        StringBuilder line = new StringBuilder(queryName);
        for (Map.Entry<String, String> parm : parameters.entrySet()) {
            line.append(' ').append(parm.getKey()).append('=').append(parm.getValue());
        }
        System.out.println(line);
        written.add(line.toString());
    }
}
