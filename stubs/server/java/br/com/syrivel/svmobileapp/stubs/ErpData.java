/*
 * Stand-in for the company's ERP server: its tables. Each stubs/data/KEY.sql file holds the CREATE
 * statements (the DBO the app runs, SQLite dialect) and the INSERT rows of one download key. Rows are
 * kept in memory, so uploads can change them, and are written back as one INSERT per row (RECORD).
 * In text values {D+n} / {D-n} become today plus / minus n days (yyyyMMdd), {DBR-n} the same as dd/MM/yyyy,
 * and {BASE} this server's own address, so dates stay relative to the day the data is served.
 */
package br.com.syrivel.svmobileapp.stubs;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

final class ErpData {

    static final class Table {
        final String name;
        final List<String> ddl = new ArrayList<>();
        final Map<String, String> types = new LinkedHashMap<>();
        final Map<String, String> defaults = new LinkedHashMap<>();
        final List<Map<String, Object>> rows = new ArrayList<>();

        Table(String name) {
            this.name = name;
        }
    }

    private static final Pattern COLUMN = Pattern.compile("(\\w+)\\s+(\\w+)(?:.*DEFAULT\\s+'((?:[^']|'')*)'|.*DEFAULT\\s+(\\S+))?.*");
    private static final Pattern INSERT = Pattern.compile("(?s)INSERT INTO (\\w+)\\s*\\(([^)]*)\\)\\s*VALUES\\s*(.*)");
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{D(BR)?([+-]\\d+)}|\\{BASE}");
    private static final DateTimeFormatter ERP_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter BR_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    final Map<String, Table> tables = new LinkedHashMap<>();
    String base = "";

    ErpData(Path dir) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.list(dir)) {
            files = s.filter(p -> p.toString().endsWith(".sql")).sorted().toList();
        }
        for (Path file : files) {
            String key = file.getFileName().toString().replace(".sql", "");
            Table t = new Table(key);
            tables.put(key, t);
            StringBuilder text = new StringBuilder();
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.startsWith("--")) text.append(line).append('\n');
            }
            for (String stmt : text.toString().split(";\\s*\\n")) {
                stmt = stmt.trim();
                if (stmt.startsWith("CREATE TABLE")) {
                    t.ddl.add(stmt);
                    for (String col : stmt.substring(stmt.indexOf('(') + 1, stmt.lastIndexOf(')')).split(",")) {
                        Matcher c = COLUMN.matcher(col.trim());
                        if (!c.matches() || c.group(1).equals("id")) continue;
                        t.types.put(c.group(1), c.group(2));
                        t.defaults.put(c.group(1), c.group(3) != null ? c.group(3).replace("''", "'") : c.group(4) != null ? c.group(4) : "");
                    }
                } else if (stmt.startsWith("CREATE")) {
                    t.ddl.add(stmt);
                } else if (stmt.startsWith("INSERT")) {
                    parseInsert(t, stmt);
                }
            }
            for (int i = 0; i < t.rows.size(); i++) {
                Map<String, Object> row = newRow(t);
                row.putAll(t.rows.get(i));
                t.rows.set(i, row);
            }
        }
    }

    Table table(String key) {
        return tables.get(key);
    }

    /** A row of the table holding every column's default. */
    Map<String, Object> newRow(Table t) {
        Map<String, Object> row = new LinkedHashMap<>();
        t.defaults.forEach((column, value) -> row.put(column, typed(t, column, value)));
        return row;
    }

    /** A row's value with the placeholders resolved; "" for a column the row does not set. */
    String val(Map<String, Object> row, String column) {
        Object v = row.get(column);
        if (v == null) return "";
        return v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : resolve((String) v);
    }

    /** A value of the given column as it is stored: a number for REAL/INTEGER columns. */
    Object typed(Table t, String column, String value) {
        String type = t.types.getOrDefault(column, "TEXT");
        if (type.equals("TEXT")) return value == null ? "" : value;
        try {
            return new BigDecimal(value.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    String insertSql(Table t, Map<String, Object> row) {
        StringBuilder cols = new StringBuilder();
        StringBuilder vals = new StringBuilder();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!t.types.containsKey(e.getKey())) continue;
            if (cols.length() > 0) {
                cols.append(',');
                vals.append(',');
            }
            cols.append(e.getKey());
            Object v = e.getValue();
            vals.append(v instanceof BigDecimal ? ((BigDecimal) v).toPlainString()
                    : "'" + resolve((String) v).replace("'", "''") + "'");
        }
        return "INSERT INTO " + t.name + " (" + cols + ") VALUES (" + vals + ")";
    }

    String resolve(String s) {
        if (s.indexOf('{') < 0) return s;
        Matcher m = PLACEHOLDER.matcher(s);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String r = m.group(2) == null ? base
                    : LocalDate.now().plusDays(Long.parseLong(m.group(2))).format(m.group(1) == null ? ERP_DATE : BR_DATE);
            m.appendReplacement(out, Matcher.quoteReplacement(r));
        }
        return m.appendTail(out).toString();
    }

    private static void parseInsert(Table t, String stmt) {
        Matcher m = INSERT.matcher(stmt);
        if (!m.matches()) throw new IllegalArgumentException("Bad INSERT in " + t.name + ": " + stmt);
        String[] cols = m.group(2).split(",");
        String v = m.group(3);
        Map<String, Object> row = null;
        int col = 0;
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c == '(') {
                row = new LinkedHashMap<>();
                col = 0;
            } else if (c == ')') {
                t.rows.add(row);
            } else if (c == '\'') {
                StringBuilder s = new StringBuilder();
                for (i++; ; i++) {
                    if (v.charAt(i) == '\'') {
                        if (i + 1 < v.length() && v.charAt(i + 1) == '\'') i++;
                        else break;
                    }
                    s.append(v.charAt(i));
                }
                row.put(cols[col++].trim(), s.toString());
            } else if (c == '-' || Character.isDigit(c)) {
                int start = i;
                while (i + 1 < v.length() && ",) ".indexOf(v.charAt(i + 1)) < 0) i++;
                row.put(cols[col++].trim(), new BigDecimal(v.substring(start, i + 1)));
            }
        }
    }
}
