/*
 * Tests UtilLogger by swapping System.out for a buffer and comparing the exact printed text. It
 * covers log strategies, column tables built from lists and from result sets, and JSON output. It
 * also covers output suppression, including two threads suppressing at the same time.
 */
package com.fenlerel.connect.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

import org.junit.Test;

import com.fenlerel.connect.common.util.UtilLogger.Table.Align;

public class UtilLoggerTest {

	/**
	 * Runs body with System.out redirected to a buffer and returns what it printed. Carriage
	 * returns are stripped so the expected strings hold on any line ending.
	 */
	private static String capture(Callable<?> body) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			body.call();
		} finally {
			// Restored in finally so that a failing body doesn't leave later tests writing into
			// the buffer.
			System.setOut(old);
		}
		return out.toString().replace("\r", "");
	}

	@Test
	public void strategies() throws Exception {
		// The strategy is global, so the finally block resets it to everything for the other
		// tests.
		UtilLogger.setLogStrategy(UtilLogger.LogStrategy.ifThrowable);
		try {
			// Under ifThrowable, a plain value prints nothing.
			assertEquals("", capture(() -> { UtilLogger.log("quiet", 1); return null; }));
			// With a throwable, the line is the message, a tab and the exception, followed by the
			// stack trace.
			assertTrue(capture(() -> { UtilLogger.log("x", new RuntimeException("boom")); return null; })
					.startsWith("x\tjava.lang.RuntimeException: boom\njava.lang.RuntimeException: boom\n\tat "));
			// logImportant prints even under ifThrowable, and a null value prints as "null".
			assertEquals("a\tnull\n", capture(() -> { UtilLogger.logImportant("a", null); return null; }));
		} finally {
			UtilLogger.setLogStrategy(UtilLogger.LogStrategy.everything);
		}
	}

	@Test
	public void tableWithCounterAlignmentAndModify() throws Exception {
		// addCounter adds the # column, and modify on an unknown column name is ignored rather
		// than failing.
		UtilLogger.Table<String> t = UtilLogger.table(Arrays.asList("a", "bbb")).addCounter()
				.add("name", s -> s).add("len", Align.right, String::length)
				.modify("name", o -> o.toString().toUpperCase()).modify("nope", o -> "x");
		// The expected text fixes the layout: a header row, a row of dashes, then one row per
		// item. name is padded to 8 characters and len is right-aligned in 3, as "  1" shows.
		assertEquals("#\tname    \tlen\t\n-\t----    \t---\t\n1\tA       \t  1\t\n2\tBBB     \t  3\t\n",
				capture(() -> { t.log(); return null; }));
		// The counter keeps counting across logs, so the second print numbers BBB as 4.
		assertTrue(capture(() -> { t.log(); return null; }).contains("\n4\tBBB "));
	}

	@Test
	public void resultSetTable() throws Exception {
		// An in-memory CachedRowSet gives a result set with one row (fig, 3), a text column and an
		// integer column.
		CachedRowSet rs = RowSetProvider.newFactory().createCachedRowSet();
		RowSetMetaDataImpl md = new RowSetMetaDataImpl();
		md.setColumnCount(2);
		md.setColumnName(1, "fruit");
		md.setColumnType(1, Types.VARCHAR);
		md.setColumnName(2, "qty");
		md.setColumnType(2, Types.INTEGER);
		rs.setMetaData(md);
		rs.moveToInsertRow();
		rs.updateString(1, "fig");
		rs.updateInt(2, 3);
		rs.insertRow();
		rs.moveToCurrentRow();
		// The cursor must sit before the first row so that the table builder reads that row.
		rs.beforeFirst();
		// The qty transform doubles the shown value to 6, while the row transform sees the raw
		// values and gives fig:3.
		UtilLogger.ResultSetTableBuilder b = UtilLogger.table(rs).add("fruit")
				.addTransform("qty", q -> ((Integer) q) * 2).addRowTransform("both", m -> m.get("fruit") + ":" + m.get("qty"));
		assertEquals("#\tfruit    \tqty    \tboth     \t\n-\t-----    \t---    \t-----    \t\n1\tfig      \t6      \tfig:3    \t\n",
				capture(() -> { b.log(); return null; }));
	}

	@Test
	public void logJsonThroughJackson() throws Exception {
		// Maps print indented over several lines, lists print on one line, and null prints as
		// null.
		assertEquals("{\n    \"a\": 1\n}\n", capture(() -> { UtilLogger.logJson(Collections.singletonMap("a", 1)); return null; }));
		assertEquals("[ 1, 2 ]\n", capture(() -> { UtilLogger.logJson(Arrays.asList(1, 2)); return null; }));
		assertEquals("null\n", capture(() -> { UtilLogger.logJson(null); return null; }));
	}

	@Test
	public void supressLoggingDiscardsOutputAndRestoresStream() throws Exception {
		PrintStream before = System.out;
		// The print inside the body is discarded, so capture sees nothing.
		assertEquals("", capture(() -> UtilLogger.supressLogging(() -> { System.out.println("hidden"); return 5; })));
		try {
			// An exception from the body still propagates, and the next assertion checks that
			// System.out was restored anyway.
			UtilLogger.supressLogging(() -> { throw new IllegalStateException(); });
		} catch (IllegalStateException expected) {
		}
		assertEquals(before, System.out);
		// The latches make B's suppression start inside A's and end after it, so the two overlap
		// and end out of order.
		CountDownLatch inB = new CountDownLatch(1), aDone = new CountDownLatch(1);
		Thread b = new Thread(() -> {
			try {
				UtilLogger.supressLogging(() -> { inB.countDown(); return aDone.await(5, TimeUnit.SECONDS); });
			} catch (Exception e) {
			}
		});
		// A starts B inside its own suppression and waits until B has entered. B waits on aDone,
		// which is released only after A ends.
		UtilLogger.supressLogging(() -> { b.start(); return inB.await(5, TimeUnit.SECONDS); });
		aDone.countDown();
		b.join();
		// Even after overlapping suppressions end out of order, the original stream is what
		// remains.
		assertEquals(before, System.out);
	}
}
