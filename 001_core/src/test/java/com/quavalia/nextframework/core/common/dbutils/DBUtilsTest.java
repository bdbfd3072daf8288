/*
 * Integration tests for DBUtils and MemoryDBUtils, run inside the framework's root Spring context.
 * Each test starts with a fresh nf_user table on the default data source. Each one ends by
 * dropping that table and the nf_second database, so no test sees another's rows. The tests cover
 * positional, ValueSetter and named parameters, and the query helpers with raw and camelCase keys.
 * They also cover switching to another configured data source, charset conversion on one data
 * source, and in-memory H2 use.
 */
package com.quavalia.nextframework.core.common.dbutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuilder;
import com.quavalia.nextframework.core.common.dbutils.impl.DBUtils;
import com.quavalia.nextframework.core.common.dbutils.impl.MemoryDBUtils;
import com.quavalia.nextframework.core.common.dbutils.support.DBRowMapper;
import com.quavalia.nextframework.core.common.dbutils.support.DB_TYPE;
import com.quavalia.nextframework.core.common.dbutils.support.ValueSetter;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:config/support/nextframework-root.xml")
public class DBUtilsTest {

    /**
     * Ordered by id, so row indexes in the assertions are fixed: index 0 is id 1, index 1 is id 2.
     */
    private static final String SELECT = "SELECT id, user_name, age FROM nf_user ORDER BY id";

    @Before
    public void createTable() {
        DBUtils.getInstance().execute("CREATE TABLE nf_user (id INT PRIMARY KEY, user_name VARCHAR(20), age INT)");
    }

    @After
    public void dropTable() {
        DBUtils.getInstance().execute("DROP TABLE IF EXISTS nf_user");
        // Removes what the data source test creates through the "second" source, whose current
        // database it expects to be nf_second.
        DBUtils.getInstance().execute("DROP DATABASE IF EXISTS nf_second");
    }

    /**
     * Binds the first two placeholders only; each SQL using it supplies the third value as a
     * literal.
     */
    private static ValueSetter row(final int id, final String name) {
        return new ValueSetter() {
            @Override
            public void set(PreparedStatement ps) throws SQLException {
                ps.setInt(1, id);
                ps.setString(2, name);
            }
        };
    }

    @Test
    public void updatesAndQueriesTheApplicationDatabase() {
        DBUtils db = DBUtils.getInstance();
        assertEquals(DB_TYPE.MYSQL, db.getDatabaseType());
        // update returns the affected row count, 1 for a single insert.
        assertEquals(1, db.update("INSERT INTO nf_user VALUES (?, ?, ?)", new Object[] { 1, "tom", 30 }));
        db.update("INSERT INTO nf_user VALUES (?, ?, 20)", row(2, "jerry"));
        // Passes both a setter and an array with the same values, so whichever one binds last, the
        // row is id 3, spike, age 10.
        db.update("INSERT INTO nf_user VALUES (?, ?, 10)", row(3, "spike"), new Object[] { 3, "spike" });
        // Named parameters are bound by name, raising spike's age from 10 to 11.
        db.update("UPDATE nf_user SET age = :age WHERE id = :id", new NamedParamsBuilder().put("age", 11).put("id", 3));

        List<Map<String, Object>> rows = db.query(SELECT);
        assertEquals(3, rows.size());
        assertEquals("tom", rows.get(0).get("user_name"));
        // With the flag true, the row keys are camelCase, so user_name is read back as userName.
        assertEquals("tom", db.queryOne(SELECT, true).get("userName"));
        assertEquals(11, db.queryOne("SELECT age FROM nf_user WHERE id = ?", new Object[] { 3 }).get("age"));

        // A list bound to a named parameter fills the IN clause, giving ids 1 and 3; index 1 is
        // therefore id 3.
        List<Map<String, Object>> named = db.query("SELECT id FROM nf_user WHERE id IN (:ids) ORDER BY id",
                new NamedParamsBuilder().put("ids", Arrays.asList(1, 3)));
        assertEquals(3, named.get(1).get("id"));
        assertEquals(new BigDecimal(3), db.queryForNumber("SELECT COUNT(*) AS c FROM nf_user", "c"));
        // Ages are 30 + 20 + 11, since spike was updated to 11, which gives 61 for id > 0.
        assertEquals(new BigDecimal(61), db.queryForNumber("SELECT SUM(age) AS s FROM nf_user WHERE id > :id", "s",
                new NamedParamsBuilder().put("id", 0)));
        assertEquals("jerry", db.queryField("SELECT user_name FROM nf_user WHERE id = 2", "user_name", String.class));
        // Rows are keyed by the id column as a String, so id 3 is looked up as "3" and maps to its
        // user_name.
        assertEquals("spike", db.queryForMap(SELECT, "id", "user_name").get("3"));
        assertEquals(Arrays.asList((Object) "tom", "jerry", "spike"), db.queryForSingleColumn(SELECT, "user_name"));
        // Each matrix row holds the listed columns in order; row 1 is id 2, jerry.
        assertEquals(Arrays.asList((Object) 2, "jerry"), db.queryForMatrix(SELECT, new String[] { "id", "user_name" }).get(1));

        List<Map<String, Object>> mapped = db.query(SELECT, new DBRowMapper() {
            @Override
            public STATUS map(Map<String, Object> row) {
                // The mapper sees camelCase keys because of the true flag below, and its added
                // entry stays in the returned rows.
                row.put("label", row.get("userName") + "/" + row.get("age"));
                return STATUS.CONTINUE;
            }
        }, true);
        assertEquals("tom/30", mapped.get(0).get("label"));
    }

    @Test
    public void bindsTheGivenParametersBeforeTheValueSetter() {
        DBUtils db = DBUtils.getInstance();
        ValueSetter age = new ValueSetter() {
            @Override
            public void set(PreparedStatement ps) throws SQLException {
                // Sets only the third placeholder; the array or named values bind the other
                // positions.
                ps.setInt(3, 40);
            }
        };
        // The array fills id and name first and the setter then adds age 40.
        db.update("INSERT INTO nf_user VALUES (?, ?, ?)", age, new Object[] { 4, "tyke" });
        // The named age 1 is bound first and then overwritten by the setter's 40, which the age
        // assertion below checks.
        db.update("INSERT INTO nf_user VALUES (:id, :name, :age)", age, new NamedParamsBuilder().put("id", 5).put("name", "tuffy").put("age", 1));
        assertEquals(Arrays.asList((Object) "tyke", "tuffy"), db.queryForSingleColumn(SELECT, "user_name"));
        assertEquals(Arrays.asList((Object) 40, 40), db.queryForSingleColumn(SELECT, "age"));
    }

    @Test
    public void selectsAnotherDataSourceUntilTheNextInstance() {
        DBUtils.getInstance().selectDataSource("second").execute("CREATE TABLE nf_marker (v VARCHAR(10))");
        // A data source chosen on one instance stays with it; the earlier call's instance is not
        // reused here.
        assertEquals("nf_second", DBUtils.getInstance().selectDataSource("second").queryField("SELECT DATABASE() AS db", "db", String.class));
        // A new getInstance() is back on the default source, whose database is test.
        assertEquals("test", DBUtils.getInstance().queryField("SELECT DATABASE() AS db", "db", String.class));
    }

    @Test
    public void convertsCharsetsOnlyForTheConfiguredDataSource() {
        // The converted source writes into the same nf_user table, since the default source reads
        // the row back below.
        DBUtils.getInstance().selectDataSource("converted").update("INSERT INTO nf_user VALUES (1, '中文', 1)");
        DBUtils.getInstance().selectDataSource("converted").update("INSERT INTO nf_user VALUES (?, ?, 2)", new Object[] { 2, "汉字" });
        assertEquals("中文", DBUtils.getInstance().selectDataSource("converted").queryOne(SELECT).get("user_name"));
        assertEquals("汉字", DBUtils.getInstance().selectDataSource("converted").query(SELECT).get(1).get("user_name"));
        // The default source reads those bytes without conversion, so the text does not come back
        // as written.
        assertNotEquals("中文", DBUtils.getInstance().queryOne(SELECT).get("user_name"));
    }

    @Test
    public void memoryDatabaseRunsH2() {
        MemoryDBUtils mdb = MemoryDBUtils.getInstance();
        // Creates a table in H2, where LONG is a column type.
        mdb.execute("CREATE TABLE nf_mem (id LONG, name VARCHAR(2147483647))");
        mdb.update("INSERT INTO nf_mem VALUES (?, ?)", new Object[] { 1L, "a" });
        // LIMIT 0, 1 returns just the first row.
        assertEquals("a", mdb.queryOne("SELECT * FROM nf_mem LIMIT 0, 1").get("name"));
        // DROP TABLE ... IF EXISTS is H2 syntax, run here through update.
        mdb.update("DROP TABLE nf_mem IF EXISTS");
    }

    @Test
    public void readsClobTextWithItsLineBreaks() {
        MemoryDBUtils mdb = MemoryDBUtils.getInstance();
        mdb.execute("CREATE TABLE nf_clob (c CLOB)");
        mdb.update("INSERT INTO nf_clob VALUES (?)", new Object[] { "line 1\nline 2\r\n" });
        // A CLOB column comes back as a String with both \n and \r\n intact.
        assertEquals("line 1\nline 2\r\n", mdb.queryOne("SELECT c FROM nf_clob").get("c"));
        mdb.update("DROP TABLE nf_clob IF EXISTS");
    }
}
