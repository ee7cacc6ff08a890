/*
 * Wraps an OrmLite Dao for one entity class with the Repository operations and turns SQL failures
 * into a logged false, 0 or null instead of an exception. The Dao comes from the shared
 * ReaderDatabaseHelper at construction. If that fails the field stays null, and every method
 * except getDao returns its empty result at once. Subclasses add table-specific queries and may
 * override saveOrUpdate or saveAll. Multi-condition queries build an AND chain of equality tests
 * from a map of column names to values.
 */
package app.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import common.log.Logger;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class OrmDao<T, ID> implements Repository<T, ID> {

    /**
     * Public and mutable, so subclasses such as ChapterDao use it directly for builders this class
     * does not wrap.
     */
    public Dao<T, ID> dao;

    /**
     * The Context matters only for the call that first creates the helper singleton; getDao errors
     * are printed and leave dao null.
     */
    public OrmDao(Context context, Class<T> tClass) {
        try {
            this.dao = ReaderDatabaseHelper.getInstance(context).getDao(tClass);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean add(T entity) {
        if (dao == null) {
            return false;
        }
        try {
            T t = dao.createIfNotExists(entity);
            return t != null;
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return false;
    }

    @Override
    public boolean update(T entity) {
        if (dao == null) {
            return false;
        }
        try {
            int update = dao.update(entity);
            return update == 1;
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return false;
    }

    @Override
    public boolean delete(T entity) {
        if (dao == null) {
            return false;
        }
        try {
            int delete = dao.delete(entity);
            return delete == 1;
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return false;
    }

    @Override
    public int deleteById(ID id) {
        if (dao == null) {
            return 0;
        }
        try {
            return dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return 0;
    }

    @Override
    public boolean saveOrUpdate(T entity) {
        if (dao == null) {
            return false;
        }
        try {
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(entity);
            return status != null;
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return false;
    }

    @Override
    public void saveAll(List<T> entities) {
        if (dao == null) {
            return;
        }
        try {
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (T item : entities) {
                        dao.createOrUpdate(item);
                    }
                    return null;
                }
            });
        } catch (android.database.SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("error:" + e.getMessage());
        }
    }

    @Override
    public int executeUpdate(String query, String... params) {
        if (dao == null) {
            return 0;
        }
        try {
            return dao.updateRaw(query, params);
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return 0;
    }

    @Override
    public List<T> findAllWhere(Map<String, Object> conditions, Map<String, Boolean> sortOrder) {
        if (dao == null) {
            return null;
        }
        try {
            QueryBuilder<T, ID> queryBuilder = dao.queryBuilder();
            if (sortOrder != null) {
                for (Map.Entry<String, Boolean> entry : sortOrder.entrySet()) {
                    queryBuilder.orderBy(entry.getKey(), entry.getValue());
                }
            }
            if (conditions != null) {
                Where<T, ID> where = queryBuilder.where();
                Iterator<Map.Entry<String, Object>> iterator = conditions.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    where.eq(entry.getKey(), entry.getValue());
                    if (iterator.hasNext()) {
                        where.and();
                    }
                }
            }
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return null;
    }

    @Override
    public List<T> getAll() {
        if (dao == null) {
            return null;
        }
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return null;
    }

    @Override
    public T findById(ID id) {
        if (dao == null) {
            return null;
        }
        try {
            return dao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return null;
    }

    @Override
    public int deleteWhere(Map<String, Object> conditions) {
        if (dao == null) {
            return 0;
        }
        try {
            DeleteBuilder<T, ID> deleteBuilder = dao.deleteBuilder();
            Where<T, ID> where = deleteBuilder.where();
            Iterator<Map.Entry<String, Object>> iterator = conditions.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                where.eq(entry.getKey(), entry.getValue());
                if (iterator.hasNext()) {
                    where.and();
                }
            }
            PreparedDelete<T> preparedDelete = deleteBuilder.prepare();
            return dao.delete(preparedDelete);
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return 0;
    }

    @Override
    public T findFirstByField(String field, String value) {
        if (dao == null) {
            return null;
        }
        try {
            QueryBuilder<T, ID> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(field, value);
            PreparedQuery<T> preparedQuery = queryBuilder.prepare();
            return dao.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return null;
    }

    @Override
    public boolean deleteAll() {
        if (dao == null) {
            return false;
        }
        try {
            List<T> list = getAll();
            int delete = dao.delete(list);
            return delete > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Removes all rows of the named table with one raw statement and avoids the per-row load of
     * deleteAll. Returns true only when executeRaw reports more than zero rows.
     */
    public boolean clearTable(String tableName) {
        if (dao == null) {
            return false;
        }
        String sql = "DELETE FROM " + tableName;
        try {
            int rowsAffected = dao.executeRaw(sql);
            return rowsAffected > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Sorts the whole table by one column; false puts the largest value first.
     */
    public List<T> findAllOrdered(String field, boolean ascending) {
        if (dao == null) {
            return null;
        }
        try {
            QueryBuilder<T, ID> queryBuilder = dao.queryBuilder();
            queryBuilder.orderBy(field, ascending);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return null;
    }

    @Override
    public int deleteByIds(Collection<ID> ids) {
        if (dao == null) {
            return 0;
        }
        try {
            return dao.deleteIds(ids);
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return 0;
    }

    public Dao<T, ID> getDao() {
        return dao;
    }

    /**
     * Uses the same AND filter as findAllWhere but returns only the first match and applies no
     * sort.
     */
    public T findFirstWhere(Map<String, Object> conditions) {
        if (dao == null) {
            return null;
        }
        try {
            QueryBuilder<T, ID> queryBuilder = dao.queryBuilder();
            Where<T, ID> where = queryBuilder.where();
            Iterator<Map.Entry<String, Object>> iterator = conditions.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                where.eq(entry.getKey(), entry.getValue());
                if (iterator.hasNext()) {
                    where.and();
                }
            }
            PreparedQuery<T> preparedQuery = queryBuilder.prepare();
            return dao.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return null;
    }

    @Override
    public T findFirstOrdered(String field, boolean ascending) {
        if (dao == null) {
            return null;
        }
        try {
            QueryBuilder<T, ID> queryBuilder = dao.queryBuilder();
            queryBuilder.orderBy(field, ascending)
                    .limit(1L);
            List<T> results = queryBuilder.query();
            return results.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        }
        return null;
    }
}
