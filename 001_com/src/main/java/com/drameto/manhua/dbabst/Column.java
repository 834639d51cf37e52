package com.drameto.manhua.dbabst;

/**
 * One column of an AbstractTable: name, SQLite type and key flags.
 */
public class Column {
	private final String name;
	private final String type;
	private final boolean primaryKey;
	private final boolean autoIncrement;

	private Column(String name, String type, boolean primaryKey, boolean autoIncrement) {
		this.name = name;
		this.type = type;
		this.primaryKey = primaryKey;
		this.autoIncrement = autoIncrement;
	}

	public static Column makeIntegerPK(String name, boolean autoIncrement) {
		return new Column(name, "INTEGER", true, autoIncrement);
	}

	public static Column makeText(String name) {
		return new Column(name, "TEXT", false, false);
	}

	public static Column makeInteger(String name) {
		return new Column(name, "INTEGER", false, false);
	}

	public String getName() {
		return name;
	}

	/** the column's part of a CREATE TABLE statement */
	public String toSQL() {
		StringBuilder sb = new StringBuilder(name).append(' ').append(type);
		if (primaryKey) {
			sb.append(" PRIMARY KEY");
			if (autoIncrement) {
				sb.append(" AUTOINCREMENT");
			}
		}
		return sb.toString();
	}
}
