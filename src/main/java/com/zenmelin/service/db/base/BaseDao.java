/*
 * Maps entity objects to rows of one SQLite table by reflection and offers insert, update, delete,
 * query and count on it. init() must run first: it fixes the table name, optionally runs the
 * subclass's create-table SQL, and reads the table's column names to build
 * entityResultConstructorMap, which links each column to the entity field, getter and setter of
 * the same name. Writes turn an entity into a column-to-string map through getValues, then into
 * ContentValues or into a Condition that ANDs one test per non-null value. Reads walk a Cursor and
 * fill new entity instances through the recorded setters. The CRUD and query methods first pass
 * checkDaoStatus; when it fails they log and return an empty list, zero, -1 or nothing, without
 * touching the database.
 */
package com.zenmelin.service.db.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zenmelin.service.db.annotations.DbFieldProperty;
import com.zenmelin.service.db.annotations.DbFields;
import com.zenmelin.service.db.annotations.DbTables;
import com.zenmelin.service.db.exception.DaoException;
import com.zenmelin.service.db.interfaces.IBaseDao;
import com.zenmelin.service.exception.ServiceExceptionCode;
import com.zenmelin.service.log.Logger;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 
 * @annotation @param <T> 实体类型
 *  
 */
public abstract class BaseDao<T, ID extends Serializable>  implements IBaseDao<T,ID> {
	private static final String TAG = BaseDao.class.getName();
	/**
	 * 数据库操作对象
	 */
	protected SQLiteDatabase database;
	/**
	 * 实体类的Class对象
	 */
	private Class<T> entityClass;
	/**
	 * 数据库表的表名
	 */
	private String tableName;
	/**
	 * 是否初始化完成
	 */
	protected boolean init = false;
	
	/**
	 * Keyed by the column names the table reports. Entries for columns with no matching field keep
	 * a null field, getter and setter. The map is built only in init, and checkDaoStatus requires
	 * the init flag, so the operations never reach it before it exists.
	 */
	private Map<String, EntityResultConstructor> entityResultConstructorMap;

	
	/**
	 * Null until init has run.
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * 创建表的sql
	 * @return
	 */
	protected String createTable(){
		// Subclasses override this to return the create-table statement, which init runs before
		// reading the columns. Returning null skips that step, so the table must already exist,
		// because the column scan queries it.
		return null;
	}
	
	/**
	 * 初始化
	 * @param entityClass 实体的Class对象
	 * @param database 数据库
	 * @return
	 */
	public synchronized boolean init(Class<T> entityClass, SQLiteDatabase database) {
		// Only the first successful call does any work; later calls return true at once. A null or
		// closed database returns false without setting init, so a later call with a usable
		// database tries again.
		if(!init){
			Long startTime = System.currentTimeMillis();
			this.database = database;
			// The table name comes from DbTables when the annotation is present and its tableName
			// is non-null, otherwise from the fully qualified class name with "_" for its dots.
			this.tableName = entityClass.getAnnotation(DbTables.class)==null?entityClass.getName().replace('.', '_'):entityClass.getAnnotation(DbTables.class).tableName()==null?entityClass.getName().replace('.', '_'):entityClass.getAnnotation(DbTables.class).tableName();
			this.entityClass = entityClass;
			if(database == null){
				Logger.i(TAG, "database is null",false);
				return false;
			}else if(!database.isOpen()){
				Logger.i(TAG, "database status closed.",false);
				return false;
			}
				
			// The create statement runs before the column scan so that the scan sees the new
			// table.
			if(createTable()!=null){
				database.execSQL(createTable());
			}
			/*实例化EntityResultConstructor列表*/
			entityResultConstructorMap = new HashMap<String, BaseDao<T, ID>.EntityResultConstructor>();
			initEntityResultConstructorList(entityClass);
			Logger.d(TAG,getClass().getSimpleName()+" entityResultConstructorList: " + entityResultConstructorMap, false);
			
			Long endTime = System.currentTimeMillis();
			// init is set last, so if the column scan throws DaoException the flag stays false and
			// checkDaoStatus refuses every operation.
			this.init = true;
			Logger.d(TAG,getClass().getSimpleName()+" init dbHelper spend time: " +(endTime-startTime) + " ms",false);
		}

		return true;
	}
	
	/**
	 * 根据反射实体类来初始化数据库查询结果处理类的列表对象
	 */
	private  void initEntityResultConstructorList(Class<T> entityClass){
		// Offset 1 with count 0 returns no rows. The query runs only so that the cursor reports
		// the table's column names.
		String sql = "select * from " + tableName + " limit 1,0";
		Cursor cursor = null;
		try {
			cursor = this.database.rawQuery(sql, null);
			String[] columnNames = cursor.getColumnNames();
			final Field[] fields = entityClass.getDeclaredFields();
			int length = fields.length;
			for (int i = 0; i < length; ++i) {
				// setAccessible lets getValues read private fields directly with Field.get.
				fields[i].setAccessible(true);
			}
			// One entry per column. A column is matched to the first declared field whose DbFields
			// columnName equals the column name exactly. When the field has no annotation or no
			// columnName, its own field name is compared instead.
			for (int i = 0; i < columnNames.length; i++) {
				EntityResultConstructor entityResultConstructorItem = new EntityResultConstructor();
				entityResultConstructorItem.setColumnName(columnNames[i]);
				for(int j = 0;j < fields.length;j++){
					final Field fieldItem = fields[j];
					if (columnNames[i].equals(fieldItem.getAnnotation(DbFields.class)==null?fieldItem.getName():fieldItem.getAnnotation(DbFields.class).columnName()==null?fieldItem.getName():fieldItem.getAnnotation(DbFields.class).columnName())) {
						entityResultConstructorItem.setField(fieldItem);
						entityResultConstructorItem.setSetMethod(this.hasSetMethod(fieldItem, entityClass));
						entityResultConstructorItem.setGetMethod(this.hasGetMethod(fieldItem, entityClass));
						break;
					}
				}
				// Unmatched columns are still stored with only the column name set. getResult and
				// getValues skip them because their setter and getter are null.
				this.entityResultConstructorMap.put(entityResultConstructorItem.getColumnName(),entityResultConstructorItem);
			}
			Logger.d(TAG,getTableName()+"columnNames size +" + columnNames.length + "entityResultConstructorList size=" + this.entityResultConstructorMap.size(),false);
		} catch (Exception e) {
			// Any failure here, such as a missing table, is wrapped in DaoException and leaves
			// init false.
			throw new DaoException(ServiceExceptionCode.defaultExceptionCode.getCodeValue(), "初始化表列信息出错.",e);
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 添加一条数据
	 *  
	 * @param entity  要保存的实体
	 * @return  插入sqlitedatabase成功后主键所在的行号，失败返回-1(long类型)
	 */
	public Long insert(T entity){
		// Stays -1 when the status check fails or the insert throws; SQLiteDatabase.insert itself
		// also returns -1 when a row cannot be inserted.
		Long nCount = -1L;
		if(!checkDaoStatus()){
			Logger.e(TAG, "insert data:"+entity+" error,because database status error.");
			return nCount;
		}
		
		Long startTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+"  execute insert method start >>>>>>>>>>>>>>>>",false);
		Logger.d(TAG,getClass().getSimpleName()+"  insert value:"+entity,false);
		String tableName = this.getTableName();
		Map<String,String> values = this.getValues(entity);
		try{
			// Fields whose value is null are left out of ContentValues, so those columns are not
			// written and the table's default or NULL applies.
			nCount = this.database.insert(tableName, null, this.getContentValues(values));
		}catch(Exception e){
			Logger.e(TAG, e.getLocalizedMessage(), e);
		}

		Long endTime = System.currentTimeMillis();
		
		Logger.d(TAG,getClass().getSimpleName()+" insert method execute time "+(endTime-startTime) + " ms",false);
		Logger.d(TAG,getClass().getSimpleName()+"  execute insert method end >>>>>>>>>>>>>>>>",false);
		return nCount;
	}
	
	/**
	 * 批量保存数据
	 * @param entityList
	 * @return  返回批量保存成功的数量，如果批量保存发生异常则数量返回0。
	 */
	public  Integer batchInsert(List<T> entityList){
		Integer nCount = 0;
		if(!checkDaoStatus()){
			Logger.e(TAG, "batchInsert data error,because database status error.");
			return nCount;
		}

		Long startTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+"  execute batchInsert method start >>>>>>>>>>>>>>>>",false);
		Logger.d(TAG,getClass().getSimpleName()+" entityList:"+entityList,false);
		String tableName = this.getTableName();
		Logger.d(TAG,getClass().getSimpleName()+"  entityList"+entityList,false);
		// A null list returns 0 without opening a transaction.
		if(entityList!=null){
			try {
				// All inserts share one transaction. A row whose insert returns -1 is simply not
				// counted. An exception skips setTransactionSuccessful, so every row is rolled
				// back and 0 is returned. For example, 5 entities with one rejected row commit 4
				// rows and return 4.
				this.database.beginTransaction();
				for (T entity : entityList) {
					Map<String,String> values = this.getValues(entity);
					Long lcount = this.database.insert(tableName, null, this.getContentValues(values));
					if(lcount != -1){
						nCount = nCount + 1;
					}
				}
				this.database.setTransactionSuccessful();
			} catch (Exception e) {
				Logger.w(TAG, e.getMessage());
				nCount = 0;
				return nCount;
			}
			finally{
				// endTransaction runs on both paths. It commits only when setTransactionSuccessful
				// was reached, otherwise it rolls back.
				this.database.endTransaction();
			}
		
			Long endTime = System.currentTimeMillis();
		
			Logger.d(TAG,getClass().getSimpleName()+" batchInsert method execute time "+(endTime-startTime) + " ms",false);
			Logger.d(TAG,getClass().getSimpleName()+"  execute batchInsert method end >>>>>>>>>>>>>>>>",false);
		}
		return nCount;
	}
	
	/**
	 * 更新数据
	 * 
	 * int  = 0,更新成功0条数据,异常。
	 * int  > 0,更新成功到的数据条数。
	 * 
	 * @param entity  要保存的实体
	 * @param where  更新条件实体
	 * @return  更新的数据条数
	 */
	public int update(T entity,T where){
		int nCount = 0;
		if(!checkDaoStatus()){
			Logger.e(TAG, "update data:"+entity+" error.because database status error.");
			return  nCount;
		}
		
		Long startTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+"  execute update  method start >>>>>>>>>>>>>>>>",false);
		Logger.d(TAG,getClass().getSimpleName()+"  update entity:"+entity+" where:"+where,false);
		
		String tableName = this.getTableName();
		// Non-null fields of entity become the SET columns, and non-null fields of where become
		// the equality or LIKE tests. A null where, or one whose fields are all null, gives the
		// clause 1=1 and updates every row.
		Map<String,String> values = this.getValues(entity);
		Condition condition = new Condition(this.getValues(where));
		Logger.d(TAG,getClass().getSimpleName()+"  condition:" + condition,false);
		try{
			nCount = this.database.update(tableName, this.getContentValues(values),condition.getWhereClause(),condition.getWhereArgs());
		}catch(Exception e){
			Logger.e(TAG, e.getLocalizedMessage(), e);
			nCount = 0;
		}
		
		Long endTime = System.currentTimeMillis();
		
		Logger.d(TAG,getClass().getSimpleName()+" update method execute time "+(endTime-startTime) + " ms",false);
		Logger.d(TAG,getClass().getSimpleName()+"  execute update  method end >>>>>>>>>>>>>>>>",false);

		return nCount;
	}
	
	/**
	 * 执行自定义的更新sql语句
	 * @param sql
	 */
	public void update(String sql){
		if(!checkDaoStatus()){
			Logger.e(TAG, "update data error sql:"+sql+",because database status error.");
			return;
		}
		try{
			// The statement runs exactly as given. Only SQLException is caught and logged.
			this.database.execSQL(sql);
		}catch(SQLException e){
			Logger.e(TAG, e.getLocalizedMessage(), e);
		}

	}
	

	/**
	 * 根据实体action删除数据，返回受影响的行数
	 * @return
	 */
	public int delete(T entity){
		int nCount = 0;
		if(!checkDaoStatus()){
			Logger.e(TAG, "delete data error entity:"+entity+",because database status error.");
			return  nCount;
		}
		Long startTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+"  execute  delete method start >>>>>>>>>>>>>>>>",false);
		String tableName = this.getTableName();
		Map<String,String> values = this.getValues(entity);
		// As with update, an entity with no non-null fields yields 1=1, so every row in the table
		// is deleted.
		Condition condition = new Condition(values);
		Logger.d(TAG,getClass().getSimpleName()+"  condition:" + condition,false);
		try{
			nCount = this.database.delete(tableName, condition.getWhereClause(), condition.getWhereArgs());
		}catch(Exception e){
			Logger.e(TAG, e.getLocalizedMessage(), e);
			nCount = 0;
		}
		Long endTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+" delete method execute time "+(endTime-startTime) + " ms",false);
		Logger.d(TAG,getClass().getSimpleName()+"  execute  delete method end >>>>>>>>>>>>>>>>",false);
		return nCount;
	}
	
	/**
	 * 根据实体列表批量删除数据，返回受影响的总行数
	 * @return
	 */
	@SuppressWarnings("unused")
	public Integer batchDelete(List<T> entityList){
		Integer nCount = 0;
		if(!checkDaoStatus()){
			Logger.e(TAG, "batchDelete data error entityList:"+entityList+",because database status error.");
			return  nCount;
		}
		Long startTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+"  execute  batchDelete method start >>>>>>>>>>>>>>>>",false);
		String tableName = this.getTableName();
		// Each entity is deleted on its own, with no transaction. A failing delete is logged and
		// skipped; the others still run and add their row counts.
		for (T entity : entityList) {
			Map<String,String> values = this.getValues(entity);
			Condition condition = new Condition(values);
			Logger.d(TAG,getClass().getSimpleName()+"  condition:" + condition,false);
			try{
				int iCount  = this.database.delete(tableName, condition.getWhereClause(), condition.getWhereArgs());
				nCount = nCount + iCount;
			}catch(Exception e){
				Logger.e(TAG, e.getLocalizedMessage(), e);
			}
		}
		
		Long endTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+" batchDelete method execute time "+(endTime-startTime) + " ms",false);
		Logger.d(TAG,getClass().getSimpleName()+"  execute  batchDelete method end >>>>>>>>>>>>>>>>",false);
		return nCount;
	}
	

	/**
	 * 查询条件(复合查询)
	 * @param entity  查询条件
	 * @return
	 */
	public List<T> query(T entity,Class<T> entityClass,String orderBy,Integer startIndex,Integer limit){
		List<T> resultList = null;
		if(!checkDaoStatus()){
			Logger.e(TAG, "query data error entity:"+entity+",because database status error.");
			resultList = new ArrayList<T>();
			return resultList;
		}
		Long startTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+"  execute "+this.tableName+" query( "+entity+", "+entityClass+", "+orderBy+", "+startIndex+", "+limit+") method start >>>>>>>>>>>>>>>>",false);
		String limitString = null;
		resultList = new ArrayList<T>();
		// The limit applies only when both values are given. startIndex 20 and limit 10 give
		// "20,10", which SQLite reads as skip 20 rows and return 10.
		if(startIndex!=null&&limit!=null){
			limitString = startIndex + "," + limit;
		}
		
		String tableName = this.getTableName();
		Map<String,String> values = this.getValues(entity);
		Cursor cursor = null;
		try {
			Condition condition = new Condition(values);
			Logger.d(TAG,getClass().getSimpleName()+"  condition:" + condition,false);
			// Null columns select every column, so getResult finds each mapped column in the
			// cursor.
			cursor = this.database.query(tableName, null, condition.getWhereClause(),condition.getWhereArgs(), null,
					null, orderBy,limitString);

			// If getResult throws, resultList keeps the empty list made above and the error is
			// only logged.
			resultList = this.getResult(cursor,entityClass);
		} catch (Exception e) {
			Logger.e(TAG, e.getLocalizedMessage(), e);
		}finally{
			if(cursor!=null &&!cursor.isClosed()){
				cursor.close();
			}
		}
		Long endTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+" query( entity, entityClass, orderBy, startIndex, limit) method execute time "+(endTime-startTime) + " ms",false);
		Logger.d(TAG,getClass().getSimpleName()+"  execute "+tableName+" query( entity, entityClass, orderBy, startIndex, limit) method end >>>>>>>>>>>>>>>>",false);
		return resultList;
	}
	
	/**
	 * 查询条件
	 * @param entity  查询条件
	 * @return
	 */
	public List<T> query(T entity, Class<T> entityClass){
		// Runs the full query with no ordering or paging, so every matching row is returned.
		return this.query(entity, entityClass, null, null, null);
	}
	
	/**
	 * 执行自定义的sql语句
	 * @param sql
	 * @param selectionArgs
	 * @param entityClass
	 * @return
	 */
	public List<T> query(String sql,String[] selectionArgs,Class<T> entityClass){
		List<T> resultList = null;
		if(!checkDaoStatus()){
			Logger.e(TAG, "query data error sql:"+sql+",because database status error.");
			resultList = new ArrayList<T>();
			return resultList;
		}
		Long startTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+" execute sql:" + sql +" selectionArgs"+ Arrays.toString(selectionArgs),false);
		resultList = new ArrayList<T>();;
		Cursor cursor = null;
		try {
			// selectionArgs fill the ? placeholders in sql. Only columns named in its select list
			// are copied into the entities; all other fields keep the values that newInstance
			// leaves.
			cursor = this.database.rawQuery(sql, selectionArgs);
			resultList = this.getResult(cursor,entityClass);
		} catch (Exception e) {
			Logger.e(TAG, e.getLocalizedMessage(), e);
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		Long endTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+" query( sql, selectionArgs, entityClass) method execute time "+(endTime-startTime) + " ms",false);
		Logger.d(TAG,getClass().getSimpleName()+" execute "+tableName+" query( sql, selectionArgs, entityClass) method end >>>>>>>>>>>>>>>>",false);
		return resultList;
	}
	
	/**
	 * 执行一条sql
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public List<Map<String, Object>> query(String sql, String[] selectionArgs) {
		List<Map<String, Object>> resultList = null;
		if(!checkDaoStatus()){
			Logger.e(TAG, "query data error sql:"+sql+",because database status error.");
			resultList = new ArrayList<Map<String, Object>>();
			return resultList;
		}
		Long startTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+" execute  query(sql,selectionArgs) method start >>>>>>>>>>>>>>>>",false);
		resultList = new ArrayList<Map<String, Object>>();;
		Cursor cursor = null;
		try {
			cursor = this.database.rawQuery(sql, selectionArgs);
			// Each row becomes a map from column name to its value read as a string.
			resultList = this.getResult(cursor);
		} catch (Exception e) {
			Logger.e(TAG, e.getLocalizedMessage(), e);
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		Long endTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+" query(sql,selectionArgs) method execute time "+(endTime-startTime) + " ms",false);
		Logger.d(TAG,getClass().getSimpleName()+" execute  query method end >>>>>>>>>>>>>>>>",false);
		return resultList;
	}
	
	/**
	 * 根据sql删除数据
	 * @param sql
	 */
	public void deleteBySql(String sql){
		if(!checkDaoStatus()){
			Logger.e(TAG, "query data error sql:"+sql+",because database status error.");
			return;
		}
		Long startTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+" execute  deleteBySql(sql) method start >>>>>>>>>>>>>>>>",false);
		try {
			// Runs any statement, not only deletes. Errors are logged and nothing is returned, so
			// the caller cannot tell how many rows were removed.
			this.database.execSQL(sql);
		} catch (Exception e) {
			Logger.e(TAG, e.getLocalizedMessage(), e);
		}
		Long endTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+" query(sql,selectionArgs) method execute time "+(endTime-startTime) + " ms",false);
		Logger.d(TAG,getClass().getSimpleName()+" execute  query method end >>>>>>>>>>>>>>>>",false);
	}
	

	/**
	 * 根据条件查询记录总数量
	 * @param entity 查询实体
	 * @return
	 */
	public Long queryCount(T entity){
		Long recordCount = 0L;
		if(!checkDaoStatus()){
			Logger.e(TAG, "queryCount data error entity:"+entity+",because database status error.");
			return  recordCount;
		}
		Long startTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+"  execute queryCount start >>>>>>>>>>>>>>>>",false);
		String tableName = this.getTableName();
		Map<String,String> values = this.getValues(entity);
		Cursor cursor = null;
		try {
			Condition condition = new Condition(values);
			Logger.d(TAG,getClass().getSimpleName()+"  condition:" + condition,false);
			// count(*) is aliased so that its value can be read by name. An aggregate without
			// GROUP BY returns exactly one row, so moveToFirst succeeds when the query runs.
			cursor = this.database.query(tableName, new String[]{"count(*) as recordCount"}, condition.getWhereClause(),
					condition.getWhereArgs(), null,
					null, null,null);
			if(cursor.moveToFirst()){
				// getInt reads the count as a 32-bit int before it is widened to Long.
				recordCount = (long) cursor.getInt(cursor.getColumnIndex("recordCount"));
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getLocalizedMessage(), e);
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		Long endTime = System.currentTimeMillis();
		Logger.d(TAG,getClass().getSimpleName()+" queryCount(entity) method execute time "+(endTime-startTime) + " ms",false);
		Logger.d(TAG,getClass().getSimpleName()+" execute queryCount end >>>>>>>>>>>>>>>>",false);
		return recordCount;
	}
	
	/**
	 * 获取实体对象转换成Map key为表的列名 value为列的值
	 * @param entity
	 * @return
	 */
	protected Map<String,String> getValues(T entity){
		Map<String,String> result = new HashMap<String,String>();
		if(entity == null){
			Logger.d(TAG,getClass().getSimpleName()+"  entity to map result:"+result,false);
		}
		else{
			// Iterates every column entry. The map gets one key for each mapped column that has a
			// getter, even when the value is null.
			Collection<EntityResultConstructor> erclist = this.entityResultConstructorMap.values();
			for (EntityResultConstructor entityResultConstructorItem : erclist) {
				try {
					// Only columns whose field has a declared getter are included, but the value
					// is read from the field directly, not through the getter.
					if(entityResultConstructorItem.getGetMethod()!=null){
						Field field = entityResultConstructorItem.getField();
						// The key is the same column name the entry was matched on. The value is
						// the field's toString(): an Integer 7 becomes "7", and a null field stays
						// a null value, which getContentValues and Condition later drop.
						result.put((field.getAnnotation(DbFields.class)==null?field.getName():field.getAnnotation(DbFields.class).columnName()==null?field.getName():field.getAnnotation(DbFields.class).columnName()), field.get(entity)==null?null:field.get(entity).toString());
					}
				} catch (IllegalArgumentException  e) {
					Logger.e(TAG, getClass().getSimpleName()+"  对象反射成map对象时出错.");
					Logger.e(TAG, e.getLocalizedMessage(), e);
				} catch (IllegalAccessException e) {
					Logger.e(TAG, getClass().getSimpleName()+"  对象反射成map对象时出错.");
					Logger.e(TAG, e.getLocalizedMessage(), e);
				}
			}
			Logger.d(TAG,getClass().getSimpleName()+"  entity to map result:"+result,false);
		}
		
		return result;
	}
	
	/**
	 * 获取数据库操作对象
	 * 
	 * @return
	 */
	public SQLiteDatabase getDatabase() {
		// Logs, but still returns null when init was given no database.
		if(this.database==null){
			Logger.e(TAG, getClass().getSimpleName()+"  数据库对象为空,请确保传入有效的数据库对象.");
		}
		return this.database;
	}
	
	/**
	 * 将Map转换成SqliteDatabase的ContentValues对象类型
	 * @param map
	 * @return
	 */
	private ContentValues getContentValues(Map<String,String> map) {

		ContentValues result = new ContentValues();
		Set<String> keys = map.keySet();
		for (String key : keys) {
			String value = map.get(key);
			// Null values are left out rather than put as SQL NULL.
			if(value!=null){
				result.put(key, value);
			}
		}
		return result;
	}

	/**
	 * 从游标 对象获取结果集,将其转化为根据传入的实体列表
	 * @param cursor 游标对象
	 * @param entityClass 实体类的Class对象
	 * @return List<T> 实体列表
	 * @throws Exception 
	 */
	protected List<T> getResult(Cursor cursor,Class<T> entityClass) throws Exception {
		List<T> resultList = new ArrayList<T>();
		Collection<EntityResultConstructor> erclist = this.entityResultConstructorMap.values();
		// A null entityClass falls back to the class given to init.
		if(entityClass==null){
			entityClass = this.entityClass;
		}
		while (cursor.moveToNext()) {
			@SuppressWarnings("unchecked")
			T item = entityClass.newInstance();
			for (EntityResultConstructor entityResultConstructorItem : erclist) {
				String columnName = entityResultConstructorItem.getColumnName();
				Field field = entityResultConstructorItem.getField();
				Method method = entityResultConstructorItem.getSetMethod();
				// Columns with no matching field or no setter leave the instance's initial value
				// in place.
				if(method == null||field==null){
					continue;
				}
				Class<? extends Object> type = field.getType();
				Integer columnIndex = cursor.getColumnIndex(columnName);
				// -1 means the cursor lacks this column, as happens when a custom SQL select list
				// names only some columns.
				if(columnIndex==-1){
					Logger.d(TAG,getClass().getSimpleName()+" 查询语句选择列表不包含此列  columnName:"+columnName,false);
					continue;
				}
				// The cursor getter is chosen by the field's declared type, with boxed and
				// primitive types handled alike.
				if(type==String.class){
					method.invoke(item, cursor.getString(columnIndex));
				}else if(type==java.lang.Long.class||type==long.class){
					method.invoke(item, cursor.getLong(columnIndex));
				}else if(type==java.lang.Integer.class||type==int.class){
					method.invoke(item, cursor.getInt(columnIndex));
				}else if(type==java.lang.Float.class||type==float.class){
					method.invoke(item, cursor.getFloat(columnIndex));
				}else if(type==java.lang.Double.class||type==double.class){
					method.invoke(item, cursor.getDouble(columnIndex));
				}else if(type==byte[].class){
					// The blob is wrapped in an Object[] so that invoke passes the byte[] as the
					// single argument.
					method.invoke(item, new Object[]{cursor.getBlob(columnIndex)});
				}else {
					// Any other field type gets the column as a String. The call works only if the
					// setter accepts a String; otherwise invoke throws, and the calling query logs
					// the error and returns an empty list.
					method.invoke(item, cursor.getString(columnIndex));
					Logger.e(TAG, getClass().getSimpleName()+" 实体类的类型和数据库字段类型不一致.");
				}
			}
			resultList.add(item);
		}
		return resultList;
	}
	/**
	 * 
	 * 从游标 对象获取结果集,将其转化为根据传入的实体列表(自定义SQL调用)
	 */
	private  List<Map<String, Object>> getResult(Cursor cursor) {
		
		List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
		// Column names come from the cursor, so aliases in the SQL become the map keys.
		String[] columnNames = cursor.getColumnNames();
		Map<String, Object> item = null;
		while (cursor.moveToNext()) {
			item = new HashMap<String, Object>();
			if(columnNames!=null)
			{
				for (String columnName : columnNames) {
					Integer columnIndex = cursor.getColumnIndex(columnName);
					// Every value is read with getString, so numbers arrive as text; a count of 12
					// arrives as "12".
					item.put(columnName, cursor.getString(columnIndex));
				}
				resultList.add(item);
			}else{
				Logger.d(TAG,getClass().getSimpleName()+"  选择列表为空.",true);
			}
		}
		return resultList;
	}
	
	/**
	 * 根据查询结果和查询参数获取查询条数
	 * @param mapList
	 * @return
	 */
	public  int getCount(List<Map<String, Object>> mapList,String columnName) {
		int totalNum = 0;
		// Reads columnName from the first row only and parses its text as an int. For select
		// count(*) as c returning "12", getCount(list, "c") gives 12. An empty list, a missing
		// column or a non-numeric value gives 0.
		if(mapList!=null && !mapList.isEmpty()){
			Map<String, Object> resultMap = mapList.get(0);
			if(resultMap.get(columnName)!=null){
				try{
					totalNum = Integer.parseInt(resultMap.get(columnName)+"");
				}catch(NumberFormatException e){
					Logger.e(TAG, e.getLocalizedMessage(), e);
				}
			}
		}
		return totalNum;
	}
	
	/**
	 * 字段是否是模糊查询字段
	 * @param fieldName
	 * @return
	 */
	private boolean isFuzzyField(String fieldName){
		// Looked up by column name, since Condition passes the keys built by getValues. Returns
		// true only when the matched field carries DbFieldProperty with fuzzy() true.
		EntityResultConstructor erc = this.entityResultConstructorMap.get(fieldName);
		return erc != null&&erc.getField()!=null&&erc.getField().getAnnotation(DbFieldProperty.class)!=null?erc.getField().getAnnotation(DbFieldProperty.class).fuzzy():false;
	}

	/**
	 * 判断是否有set方法
	 * @param field 字段对象
	 * @return 返回set方法对象
	 */
	protected Method hasSetMethod(Field field,Class<? extends Object> clazz){
		Method result = null;
		Method[] methods = clazz.getDeclaredMethods();
		String fieldName = field.getName();
		// Locale.ENGLISH keeps the upper-casing the same whatever the device locale. A field named
		// count gives setCount.
		String setMethodName = "set"+fieldName.substring(0,1).toUpperCase(Locale.ENGLISH)+fieldName.substring(1);
		// Only methods declared on clazz itself are searched, not inherited ones. The first method
		// with the right name wins, whatever its parameters.
		for (Method method : methods) {
			if(method.getName().equals(setMethodName)){
				result = method;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 判断是否有get方法
	 * @param field 字段对象
	 * @param clazz 类的class对象，用来匹配get方法的方法名。
	 * @return 返回get方法对象
	 */
	protected Method hasGetMethod(Field field,Class<? extends Object> clazz){
		Method result = null;
		Method[] methods = clazz.getDeclaredMethods();
		String fieldName = field.getName();
		// Same rule as hasSetMethod, with get. A boolean accessor named isX is not matched, so
		// such a field gets no getter and is left out of getValues.
		String getMethodName = "get"+fieldName.substring(0,1).toUpperCase(Locale.ENGLISH)+fieldName.substring(1);
		for (Method method : methods) {
			if(method.getName().equals(getMethodName)){
				result = method;
				break;
			}
		}
		return result;
	}
	
	public boolean isInit() {
		return init;
	}

	public void setInit(boolean init) {
		// Setting false makes checkDaoStatus refuse every operation and lets the next init call
		// rebuild the column map.
		this.init = init;
	}
	
	/**
	 * 检查数据库状态
	 * @return 数据库状态true 正常，false不正常
	 */
	private boolean checkDaoStatus(){
		boolean isOk = false;
		
		// Checks run in order: the init flag, then a null database, then a closed one. Only when
		// all three pass does it return true.
		if(!this.init){
			Logger.w(TAG, "database "+getClass().getSimpleName()+" is not init.");
		}else if(this.database==null){
			Logger.w(TAG, "database is null.");
		}else if(!this.database.isOpen()){
			Logger.w(TAG, "database "+this.database.getPath()+" is close.");
		}else{
			Logger.d(TAG, "database "+this.database.getPath()+" status is ok.",false);
			isOk = true;
		}
		
		return isOk;
	}
	
	/**
	 * 列与实体属性的关联对象
	 * 
	 * 这个实体类主要为了记录数据库表的每个字段与实体类的字段对应关系,如果你实体类的字段没有对应的set或get方法,对应的setMethod或getMethod将会为null.
	 * 
	 * 例如: 有个实体类如下
	 * public class Record{
	 *    private String name;
	 *    private int count;
	 *    public void setName(String name){this.name = name;}
	 *    public String getName(){return this.name;}
	 * }
	 * Record中 name字段存在set和get方法,查询后name字段的值会被设置,
	 * 而count没有set和get方法,count对应的setMethod和getMethod为null,查询时不会被设置值.
	 *
	 */
	class EntityResultConstructor{
		/**
		 * 记录的列对应的Field对象
		 */
		private Field field;
		
		/**
		 * 数据库表列名
		 */
		private String columnName;
		
		/**
		 * 对应的set方法
		 */
		private Method setMethod;
		
		/**
		 * 对应的get方法
		 */
		private Method getMethod;

		public Field getField() {
			return field;
		}

		public void setField(Field field) {
			this.field = field;
		}

		public String getColumnName() {
			return columnName;
		}

		public void setColumnName(String columnName) {
			this.columnName = columnName;
		}

		public Method getSetMethod() {
			return setMethod;
		}

		public void setSetMethod(Method setMethod) {
			this.setMethod = setMethod;
		}

		public Method getGetMethod() {
			return getMethod;
		}

		public void setGetMethod(Method getMethod) {
			this.getMethod = getMethod;
		}

		@Override
		public String toString() {
			// Used by init's debug log of the column map.
			return "EntityResultConstructor [columnName=" + columnName
					+ ", field=" + field + ", setMethod=" + setMethod
					+ ", getMethod=" + getMethod + "]";
		}
	}
	
	/**
	 * 查询条件对象
	 */
	private class Condition{
		/**
		 * sql where 部分
		 */
		private String whereClause; 
		
		/**
		 * 条件参数
		 */
		private String[] whereArgs;
		
		/**
		 * Builds the WHERE text and its arguments from a column-to-value map. Each non-null value
		 * adds one AND test with a ? placeholder and appends its argument in the same iteration
		 * order, so the clause and the arguments stay aligned. The leading 1=1 lets every test
		 * start with and, and makes an empty map match all rows. Example: {name="tom", age=null}
		 * with name fuzzy gives " 1=1  and name like ?" and args ["%tom%"].
		 */
		public Condition(Map<String,String> map){
			List<String> list = new ArrayList<String>();
			StringBuilder sb = new StringBuilder("");
			sb.append(" 1=1 ");
			Set<String> keys = map.keySet();
			for (String key : keys) {
				String value = map.get(key);
				if(value!=null){
					if(isFuzzyField(key)){
						// A fuzzy column matches the value anywhere in the text because the value
						// is wrapped in %...%. The value goes in as an argument, while the column
						// name is written into the SQL text.
						sb.append(" and "+key+" like ?");
						list.add("%"+value+"%");
					}else{
						sb.append(" and "+key+" = ?");
						list.add(value);
					}
				}
			}
			this.whereClause = sb.toString();
			this.whereArgs = list.toArray(new String[list.size()]);
		}

		public String getWhereClause() {
			return whereClause;
		}
		
		public String[] getWhereArgs() {
			return whereArgs;
		}

		@Override
		public String toString() {
			return "Condition [whereClause=" + whereClause + ", whereArgs="
					+ Arrays.toString(whereArgs) + "]";
		}
	}
}
