/*
 * Replacement for the repackaged open-source Android library com.qualatec.android (not served by
 * any registry): the members the ad module calls, written from its callers, on the platform and
 * HttpURLConnection.
 */
package com.qualatec.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Objects kept in SQLite: a table per class, named after its simple name, a column per field of
 * a simple type, keyed by the field "iid" or "id" (assigned on save).
 */
public class FinalDb {
	private final SQLiteDatabase db;

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static FinalDb create(Context context, String dbName, int version) {
		SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, version) {
			@Override
			public void onCreate(SQLiteDatabase database) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			}
		};
		return new FinalDb(helper.getWritableDatabase());
	}

	public void checkTableExist(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (");
		Field key = key(type);
		sql.append(quote(key.getName())).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(type)) {
			if (!field.getName().equals(key.getName())) {
				sql.append(", ").append(quote(field.getName())).append(sqlType(field.getType()));
			}
		}
		db.execSQL(sql.append(")").toString());
	}

	public void save(Object entity) {
		checkTableExist(entity.getClass());
		long id = db.insertOrThrow(entity.getClass().getSimpleName(), null, values(entity));
		set(key(entity.getClass()), entity, id);
	}

	public void update(Object entity) {
		checkTableExist(entity.getClass());
		Field key = key(entity.getClass());
		db.update(entity.getClass().getSimpleName(), values(entity), quote(key.getName()) + "=?",
				new String[] { String.valueOf(get(key, entity)) });
	}

	public void deleteAll(Class<?> type) {
		checkTableExist(type);
		db.delete(type.getSimpleName(), null, null);
	}

	public <T> List<T> findAll(Class<T> type) {
		return findAll(type, null);
	}

	public <T> List<T> findAll(Class<T> type, String orderBy) {
		checkTableExist(type);
		return read(type, db.query(type.getSimpleName(), null, null, null, null, null, orderBy));
	}

	public <T> List<T> findAllBySql(Class<T> type, String sql) {
		checkTableExist(type);
		return read(type, db.rawQuery(sql, null));
	}

	private static <T> List<T> read(Class<T> type, Cursor cursor) {
		List<T> found = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				T entity = newInstance(type);
				for (Field field : columns(type)) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						set(field, entity, value(field.getType(), cursor, index));
					}
				}
				found.add(entity);
			}
		} finally {
			cursor.close();
		}
		return found;
	}

	private static Object value(Class<?> type, Cursor cursor, int index) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		}
		return cursor.getString(index);
	}

	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		Field key = key(entity.getClass());
		for (Field field : columns(entity.getClass())) {
			if (field.getName().equals(key.getName())) {
				continue;
			}
			Object value = get(field, entity);
			if (value == null) {
				values.putNull(quote(field.getName()));
			} else if (value instanceof Boolean) {
				values.put(quote(field.getName()), (Boolean) value ? 1 : 0);
			} else {
				values.put(quote(field.getName()), value.toString());
			}
		}
		return values;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && simple(field.getType())) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static Field key(Class<?> type) {
		for (Field field : columns(type)) {
			if (field.getName().equals("iid")) {
				return field;
			}
		}
		for (Field field : columns(type)) {
			if (field.getName().equals("id")) {
				return field;
			}
		}
		throw new IllegalArgumentException(type + " has no iid or id field");
	}

	private static boolean simple(Class<?> type) {
		return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return " TEXT";
		} else if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
			return " REAL";
		}
		return " INTEGER";
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static Object get(Field field, Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Field field, Object entity, Object value) {
		try {
			if (field.getType() == int.class || field.getType() == Integer.class) {
				field.set(entity, ((Number) value).intValue());
			} else if (field.getType() == long.class || field.getType() == Long.class) {
				field.set(entity, ((Number) value).longValue());
			} else {
				field.set(entity, value);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T> T newInstance(Class<T> type) {
		try {
			java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(type + " cannot be made", e);
		}
	}
}
