/*
 * Declares the storage operations OrmDao implements for any entity type T and id type ID: single
 * and bulk writes and deletes, raw updates, and lookups by id, by equality conditions or by one
 * sort column.
 */
package app.db;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface Repository<T, ID> {
    boolean add(T entity);

    boolean update(T entity);

    boolean delete(T entity);

    boolean deleteAll();

    int deleteById(ID id);

    int deleteWhere(Map<String, Object> conditions);

    int deleteByIds(Collection<ID> ids);

    boolean saveOrUpdate(T entity);

    void saveAll(List<T> entities);

    int executeUpdate(String query, String... params);

    List<T> getAll();

    T findById(ID id);

    List<T> findAllWhere(Map<String, Object> conditions, Map<String, Boolean> sortOrder);


    T findFirstByField(String field, String value);

    T findFirstOrdered(String field, boolean ascending);
}
