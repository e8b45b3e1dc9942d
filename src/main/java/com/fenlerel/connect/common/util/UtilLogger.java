/*
 * Writes diagnostic output to System.out: tab-joined values with stack traces, indented JSON, and
 * column-aligned text tables built from collections or JDBC result sets. A static LogStrategy
 * decides whether ordinary log calls always print or print only when a Throwable is among the
 * arguments, while logImportant always prints. supressLogging swaps System.out for a discarding
 * stream, with a counter shared across threads. Table holds per-column functions that are applied
 * to each item when it is logged; ResultSetTableBuilder reads a whole ResultSet into row lists
 * first and then builds named columns on top of a Table.
 */
package com.fenlerel.connect.common.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.json.JSONObject;

import unnamed.ErrorHandler;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class UtilLogger {

	public static final String EXCLUDE_FROM_SINK_MARKER = "alerting_log_exclude_from_sink";
	public static final DateFormat FORMAT = new SimpleDateFormat("HH:mm:ss SSS");
	/**
	 * SimpleDateFormat is not thread-safe, which is why format() locks DATE_FORMAT while using it.
	 */
	public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public static final ObjectMapper MAPPER;
	public static final SerializationFeature FEATURE = SerializationFeature.INDENT_OUTPUT;

	private static LogStrategy logStrategy = LogStrategy.everything;

	public enum LogStrategy {
		ifThrowable, everything;
	}

	public static boolean doSupressLogging = true;

	static {
		// MAPPER refers to the same object as ObjectMapperUtil.mapper, so enabling indentation
		// here changes output for every user of that mapper.
		MAPPER = ObjectMapperUtil.mapper;
		MAPPER.configure(FEATURE, true);
	}

	public static String concat(Object... vars) {
		StringBuilder b = new StringBuilder();
		for (Object var : vars)
			b.append(b.length() == 0 ? "" : "\t").append(String.valueOf(var));
		return b.toString();
	}

	public static String format(Date date) {
		synchronized (DATE_FORMAT) {
			return DATE_FORMAT.format(date);
		}
	}

	public static LogStrategy getLogStrategy() {
		return logStrategy;
	}

	public static void log(Object... vars) {
		logObjects(getLogStrategy(), vars);
	}

	public static void logImportant(Object... obj) {
		logObjects(LogStrategy.everything, obj);
	}

	public static void logJson(Object obj) {
		try {
			if (obj == null) {
				System.out.println("null");
			} else {
				String s = MAPPER.writeValueAsString(obj);
				try {
					// The mapper output is reformatted with four-space indentation when it is a
					// JSON object; arrays and scalars fail this parse and are printed as the
					// mapper wrote them.
					JSONObject jo = new JSONObject(s);
					System.out.println(jo.toString(4));
				} catch (Throwable t) {
					System.out.println(s);
				}
			}
		} catch (Throwable t) {
			ErrorHandler.handle(t);
		}
	}

	private static void logObjects(LogStrategy strategy, Object... objects) {
		// A null strategy is treated as everything.
		strategy = strategy == null ? LogStrategy.everything : strategy;
		StringBuilder b = new StringBuilder();
		List<Throwable> throwables = new ArrayList<>();
		for (Object object : objects) {
			if (object instanceof Throwable)
				throwables.add((Throwable) object);
			b.append(b.length() == 0 ? "" : "\t").append(String.valueOf(object));
		}
		// Under ifThrowable, log("x") prints nothing, while log("x", e) prints the line and then
		// the stack trace of e.
		if (!throwables.isEmpty() || strategy != LogStrategy.ifThrowable) {
			System.out.println(b);
			for (Throwable t : throwables)
				t.printStackTrace(System.out);
		}
	}

	public static void logPathAndCommand(String path, String command) {
		// Produces a marker such as "[ts#/devices#reboot]".
		logImportant("[ts#" + path + "#" + command + "]");
	}

	/**
	 * Logs the path and command together with the affected app ids and device ids.
	 *
	 * @param path         - http path of api call
	 * @param command      - command executed by api if applicable
	 * @param applications - apps of the devices affected
	 * @param deviceIds    - devices affected
	 */
	public static void logPathCmdDevApp(String path, String command, String applications, String deviceIds) {
		logImportant("[ts#" + path + "#" + command + "]", "appid:" + applications, "deviceid:" + deviceIds);
	}

	public static void setLogStrategy(LogStrategy strategy) {
		logStrategy = strategy;
	}

	private static int supressing;
	private static PrintStream unsupressedOut;

	/**
	 * System.out is process-wide, so output from every thread is lost while the callable runs. The
	 * first of overlapping calls saves the stream, and the last to finish restores it, even when
	 * the callable throws.
	 */
	public static <S> S supressLogging(Callable<S> callable) throws Exception {
		// The flag is read once, so the restore in finally matches the decision made at entry even
		// if the flag changes during the call.
		boolean supress = doSupressLogging;
		synchronized (UtilLogger.class) {
			// The counter is changed only under the class lock, so nested or parallel calls
			// replace the stream once and restore it once.
			if (supress && supressing++ == 0) {
				unsupressedOut = System.out;
				System.setOut(new PrintStream(new ByteArrayOutputStream()));
			}
		}
		try {
			return callable.call();
		} finally {
			synchronized (UtilLogger.class) {
				if (supress && --supressing == 0)
					System.setOut(unsupressedOut);
			}
		}
	}

	/**
	 * A SQLException while reading the rows is handed to ErrorHandler and gives null, which
	 * callers must check for.
	 */
	public static ResultSetTableBuilder table(ResultSet rs) {
		try {
			return new ResultSetTableBuilder(rs);
		} catch (SQLException e) {
			ErrorHandler.handle(e);
			return null;
		}
	}

	public static <T> Table<T> table(Collection<T> items) {
		return new Table<T>(items);
	}

	public static class Table<T> {
		private Collection<T> items;
		/**
		 * The order of columns here is the order of the printed output.
		 */
		private List<Column<T>> columns = new ArrayList<>();

		public static enum Align {
			left, right
		}

		public static class Column<T> {
			private String name;
			private Align align = Align.left;
			private Function<T, Object> function;

			public Column(String name, Align align, Function<T, Object> function) {
				this.name = name;
				this.align = align;
				this.function = function;
			}

			public String getName() {
				return name;
			}
		}

		public Table(Collection<T> items) {
			this.items = items;
		}

		public static <T> Table<T> make(Collection<T> items) {
			return new Table<>(items);
		}

		public Table<T> add(Function<T, Object> function) {
			return add("", function);
		}

		public Table<T> add(String name, Align align, Function<T, Object> function) {
			columns.add(new Column<>(name, align, function));
			return this;
		}

		public Table<T> add(String name, Function<T, Object> function) {
			columns.add(new Column<>(name, Align.left, function));
			return this;
		}

		public Table<T> addCounter() {
			return addCounter("#");
		}

		public Table<T> addCounter(String name) {
			AtomicInteger integer = new AtomicInteger();
			// The counter increases each time its function runs and is never reset, so logging the
			// same table twice numbers the second output from n+1.
			return add(name, Align.right, (t) -> integer.incrementAndGet());
		}

		public void log() {
			List<List<String>> dataTable = new ArrayList<>();
			// The header row comes first and counts toward each column's width.
			dataTable.add(columns.stream().map((c) -> c.name).collect(Collectors.toList()));

			items.forEach((i) -> {
				List<String> row = new ArrayList<>();
				dataTable.add(row);
				columns.forEach((c) -> {
					// Column functions run here, so each call to log evaluates every cell again.
					Object cell = c.function.apply(i);
					row.add(cell == null ? "" : cell.toString());
				});
			});

			// Each width is the longest text in the column, header included: a header "name" with
			// cells "a" and "bcdef" gives 5.
			List<Integer> maxColumnWidths = IntStream.range(0, columns.size())
					.map((col) -> dataTable.stream().map((r) -> r.get(col)).mapToInt((s) -> s.length()).max()
							.orElse(1))
					.boxed().collect(Collectors.toList());

			// separator row: a line of dashes as wide as each column
			dataTable.add(1, maxColumnWidths.stream()
					.map((w) -> IntStream.range(0, w).mapToObj((i) -> "-").collect(Collectors.joining("")))
					.collect(Collectors.toList()));

			// Left-aligned columns get four extra spaces of padding and right-aligned columns
			// none, and each column ends with a tab: width 5 left gives "%-9s\t", width 3 right
			// gives "%3s\t".
			IntFunction<String> formatSpec = (col) -> {
				Column<T> column = columns.get(col);
				Integer width = maxColumnWidths.get(col);
				return "%" + (column.align == Align.right ? "" : "-")
						+ (width + (column.align == Align.right ? 0 : 4)) + "s\t";
			};

			String format = IntStream.range(0, columns.size()).mapToObj(formatSpec).collect(Collectors.joining());

			for (List<String> row : dataTable)
				System.out.println(String.format(format, row.toArray()));
		}

		public Table<T> modify(String columnName, Function<Object, Object> modifier) {
			// Only the first column with that name is wrapped, and an unknown name leaves the
			// table unchanged.
			int index = IntStream.range(0, columns.size()).filter((i) -> columnName.equals(columns.get(i).getName()))
					.findFirst().orElse(-1);
			if (index == -1)
				return this;
			Function<T, Object> function = columns.get(index).function;
			// The earlier function is captured, so repeated modify calls stack, each working on
			// the result of the one before.
			columns.get(index).function = (t) -> modifier.apply(function.apply(t));
			return this;
		}
	}

	/**
	 * modifies a SQL result set into a relatively easy 2D view based on columns
	 * supports extending, full replace or easy postprocess on column
	 */
	public static class ResultSetTableBuilder {
		private Table<List<Object>> table;
		private List<String> columnNames = new ArrayList<>();
		private List<List<Object>> lists = new ArrayList<>();

		public ResultSetTableBuilder(ResultSet resultSet) throws SQLException {
			ResultSetMetaData metaData = resultSet.getMetaData();

			IntStream.range(0, metaData.getColumnCount()).forEach((i) -> readColumnNameAt(metaData, i));

			// Every row is read into memory before any output; the result set is consumed here but
			// not closed.
			while (resultSet.next()) {
				ArrayList<Object> list = new ArrayList<>();
				IntStream.range(0, metaData.getColumnCount()).forEach((i) -> readCellInto(list, resultSet, i));
				lists.add(list);
			}

			// The table starts with only the counter column, and the add and transform methods
			// append the rest in call order.
			table = UtilLogger.table(lists).addCounter();
		}

		private void readColumnNameAt(ResultSetMetaData metaData, int i) {
			try {
				// SQL result sets start counting columns from 1
				String columnName = metaData.getColumnName(i + 1);
				columnNames.add(columnName);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		private static void readCellInto(List<Object> list, ResultSet resultSet, int i) {
			try {
				// SQL result sets start counting columns from 1
				Object object = resultSet.getObject(i + 1);
				list.add(object);
			} catch (SQLException e) {
				e.printStackTrace();
				// An empty cell keeps the later cells under their own column names.
				list.add(null);
			}
		}

		public ResultSetTableBuilder add(String... columnNames) {
			Stream.of(columnNames).forEach((c) -> addColumnNamed(c));
			return this;
		}

		private void addColumnNamed(String columnName) {
			table.add(columnName, (l) -> readCellValue(columnName, l));
		}

		private Object readCellValue(String columnName, List<Object> l) {
			// Names must match getColumnName exactly; an unknown name gives index -1, and get then
			// throws when the table is logged.
			return l.get(columnNames.indexOf(columnName));
		}

		public ResultSetTableBuilder addRowTransform(String entireColumnName,
				Function<Map<String, Object>, Object> transform) {
			table.add(entireColumnName, (l) -> applyRowFunction(transform, l));
			return this;
		}

		private Object applyRowFunction(Function<Map<String, Object>, Object> transform, List<Object> l) {
			// Each row becomes a map from column name to cell; if two columns share a name, the
			// later cell wins.
			HashMap<String, Object> map = new HashMap<>();
			ResultSetTableBuilder builder = this;
			IntStream.range(0, columnNames.size()).forEach((i) -> {
				builder.putRowCell(map, l, i);
			});
			return transform.apply(map);
		}

		private void putRowCell(HashMap<String, Object> map, List<Object> l, int i) {
			map.put(columnNames.get(i), l.get(i));
		}

		public ResultSetTableBuilder addTransform(String columnName, Function<Object, Object> cellModifier) {
			table.add(columnName, (l) -> applyColumnFunction(cellModifier, columnName, l));
			return this;
		}

		private Object applyColumnFunction(Function<Object, Object> cellModifier, String columnName, List<Object> l) {
			return cellModifier.apply(l.get(columnNames.indexOf(columnName)));
		}

		public void log() {
			table.log();
		};
	}

	public enum Separator {
		DOUBLE("=============================================================="),
		DOUBLELONG(
				"============================================================================================================================"),
		SINGLE("----------------------------------------------------------------------------"), EMPTY("");

		private String string;

		private Separator(String string) {
			this.string = string;
		}

		public String getString() {
			return string;
		}

		@Override
		public String toString() {
			// Returning the line itself lets a constant be passed straight to log.
			return string;
		}
	}
}
