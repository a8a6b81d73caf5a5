/*
 * Opens the app's xUtils databases. One is a fixed local store, the other is basic data chosen by
 * system language; both enable write-ahead logging whenever opened.
 */
package com.zenbeto.edu.util;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.setSystem.SystemTool;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbUtil {

	private static final String DB_NAME = "jz.db";

	private static final String DB_BASIC_DATA_ZH = "BasicData-zh.db";
	private static final String DB_BASIC_DATA_EN = "BasicData-en.db";

	public static DbManager getDbManager() {
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
		// The directory is the parent of the path Android assigns this database name, so the file
		// lands in the app's standard databases folder.
		daoConfig.setDbDir(new File(APP.context.getDatabasePath(DB_NAME).getParent()));
		daoConfig.setDbName(DB_NAME);
		daoConfig.setDbOpenListener(new DbOpenListenerImp());
		try {
			return x.getDb(daoConfig);
		} catch (DbException e) {
			// Wraps the checked DbException so callers get a manager or an unchecked failure,
			// never null.
			throw new RuntimeException(e);
		}
	}

	public static DbManager getBasicDataDbManager() {
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
		String dbName;
		// A Chinese system locale selects the "zh" file; every other locale falls back to the
		// English file.
		if (SystemTool.isChinese()) {
			dbName = DB_BASIC_DATA_ZH;
		} else {
			dbName = DB_BASIC_DATA_EN;
		}
		daoConfig.setDbDir(new File(APP.context.getDatabasePath(dbName).getParent()));
		daoConfig.setDbName(dbName);
		daoConfig.setDbOpenListener(new DbOpenListenerImp());
		try {
			return x.getDb(daoConfig);
		} catch (DbException e) {
			throw new RuntimeException(e);
		}
	}

	private static class DbOpenListenerImp implements DbManager.DbOpenListener {

		@Override
		public void onDbOpened(DbManager db) {
			// Runs on each open by either manager, switching the underlying SQLite database to
			// write-ahead logging.
			db.getDatabase().enableWriteAheadLogging();
		}
	}

}
