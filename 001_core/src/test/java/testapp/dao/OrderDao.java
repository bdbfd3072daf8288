/*
 * A repository bean whose findBySql returns only the length of the SQL string.
 */
package testapp.dao;

import org.springframework.stereotype.Repository;

@Repository
public class OrderDao {
    public int findBySql(String sql) {
        return sql.length();
    }
}
