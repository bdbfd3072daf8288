/*
 * Tests the grid service against a database table and against plain lists. Each test starts from a
 * fresh nf_grid table of five rows, created before it and dropped after it: ids 1 to 5, names ann
 * to eve, ages 20 to 24. Queries run with positional or named parameters, an optional row mapper
 * and a request model built by page(), and results are read back through column(). The last test
 * covers the JSON the model sends and its selected-id and unsaved-record helpers.
 */
package com.quavalia.nextframework.plugins.extsupport.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuilder;
import com.quavalia.nextframework.core.base.domain.BaseDomain;
import com.quavalia.nextframework.core.common.dbutils.impl.DBUtils;
import com.quavalia.nextframework.plugins.extsupport.common.ExtRowMapper;
import com.quavalia.nextframework.plugins.extsupport.modules.grid.ExtGridService;
import com.quavalia.nextframework.plugins.extsupport.modules.grid.beans.ExtGridModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:config/support/nextframework-root.xml")
public class ExtGridServiceTest {

    /**
     * Bean that getAddedRecords fills from a row map; the test expects an Integer 7 in the map to
     * arrive as a Long id.
     */
    public static class Item extends BaseDomain {
        private Long id;
        private String name;

        public Long getId() { return id; }
        public void setId(Long id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    private final ExtGridService grid = ExtGridService.getInstance();

    /**
     * Row mapper that adds a label made of the zero-based row number and the camel-case userName
     * value, then lets mapping go on.
     */
    private static final ExtRowMapper LABEL = (row, rowNum) -> {
        row.put("label", rowNum + ":" + row.get("userName"));
        return ExtRowMapper.STATUS.CONTINUE;
    };

    @Before
    public void createTable() {
        DBUtils.getInstance().execute("CREATE TABLE nf_grid (id INT, user_name VARCHAR(20), age INT)");
        String[] names = { "ann", "bob", "cid", "dan", "eve" };
        for (int i = 0; i < names.length; i++) {
            DBUtils.getInstance().update("INSERT INTO nf_grid VALUES (?, ?, ?)", new Object[] { i + 1, names[i], 20 + i });
        }
    }

    @After
    public void dropTable() {
        DBUtils.getInstance().execute("DROP TABLE IF EXISTS nf_grid");
    }

    /**
     * Builds a request model. start is a row offset, not a page number, as the first query shows
     * by skipping exactly one row.
     */
    private static ExtGridModel page(int start, int limit, String sort, String dir) {
        ExtGridModel model = new ExtGridModel();
        model.setStart(start);
        model.setLimit(limit);
        model.setSort(sort);
        model.setDir(dir);
        return model;
    }

    private static List<Object> column(ExtGridModel model, String name) {
        List<Object> values = new ArrayList<Object>();
        for (Map<String, Object> row : model.getData()) {
            values.add(row.get(name));
        }
        return values;
    }

    @Test
    public void queriesOnePageOfTheDatabaseSortedWithTheTotal() {
        // Sorted by name descending, the rows are eve, dan, cid, bob, ann. start 1 skips eve and
        // limit 2 keeps dan and cid, while the total still counts all five. The sort key is the
        // camel-case form of the user_name column.
        ExtGridModel model = grid.query("SELECT * FROM nf_grid", page(1, 2, "userName", "DESC"));
        assertEquals(5, model.getTotal());
        assertEquals(Arrays.asList((Object) "dan", "cid"), column(model, "userName"));

        // Ages above 21 leave cid, dan and eve, so the total is 3. The sort value carries extra
        // SQL after the column name; the test expects the query to run, the table to remain, and
        // cid to come first with row number 0.
        model = grid.query("SELECT * FROM nf_grid WHERE age > ?", page(0, 10, "age; DROP TABLE nf_grid", null), LABEL, 21);
        assertEquals(3, model.getTotal());
        assertEquals("0:cid", model.getData().get(0).get("label"));

        // Named parameter: ages below 22 match ann and bob, and a one-row page sorted by id keeps
        // only ann.
        model = grid.query("SELECT * FROM nf_grid WHERE age < :age", page(0, 1, "id", "ASC"), new NamedParamsBuilder().put("age", 22));
        assertEquals(2, model.getTotal());
        assertEquals(Arrays.asList((Object) "ann"), column(model, "userName"));
    }

    @Test
    public void loadsAListInMemory() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("id", i);
            row.put("name", "n" + i);
            row.put("score", i * 1.5);
            data.add(row);
        }
        // With no SQL, the list itself is sorted by id descending and the first three of the
        // twelve rows are kept.
        ExtGridModel model = grid.load(data, page(0, 3, "id", "DESC"));
        assertEquals(12, model.getTotal());
        assertEquals(Arrays.asList((Object) 12, 11, 10), column(model, "id"));

        // ${TABLE} stands for the list. score is i times 1.5, so score above 15 keeps ids 11 and
        // 12, and start 1 leaves only 12.
        model = grid.load(data, "SELECT * FROM ${TABLE} WHERE score > 15", page(1, 5, "id", "ASC"));
        assertEquals(2, model.getTotal());
        assertEquals(Arrays.asList((Object) 12), column(model, "id"));

        // An explicit total of 40 is reported as given, not counted from the two rows passed in.
        model = grid.load(data.subList(0, 2), 40, page(0, 3, null, null));
        assertEquals(40, model.getTotal());
        assertEquals(2, model.getData().size());

        // An empty list gives an empty data list rather than null or an error.
        assertTrue(grid.load(new ArrayList<Map<String, Object>>(), page(0, 3, null, null)).getData().isEmpty());
    }

    @Test
    public void sortsAnInMemoryGridByACamelCaseNumberField() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int population : new int[] { 9, 10, 8 }) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("cityPopulation", population);
            data.add(row);
        }
        // Sorting must compare numbers: as strings the order would be 10, 8, 9, while the expected
        // order is 8, 9, 10.
        ExtGridModel model = grid.load(data, page(0, 3, "cityPopulation", "ASC"));
        assertEquals(Arrays.asList((Object) 8, 9, 10), column(model, "cityPopulation"));
    }

    @Test
    public void summaryQueryGivesOneRowOrNone() {
        // GROUP BY 1 = 1 folds all rows into one group, so the sum is 20 + 21 + 22 + 23 + 24 = 110
        // and the total is 1. total_age comes back under the camel-case key totalAge.
        ExtGridModel model = grid.queryForSummary("SELECT SUM(age) AS total_age FROM nf_grid GROUP BY 1 = 1", new ExtGridModel());
        assertEquals(1, model.getTotal());
        assertEquals(110, ((Number) model.getData().get(0).get("totalAge")).intValue());
        // No row has id 99, so the summary holds no row and reports a total of 0.
        model = grid.queryForSummary("SELECT age FROM nf_grid WHERE id = :id", new ExtGridModel(), new NamedParamsBuilder().put("id", 99));
        assertEquals(0, model.getTotal());
    }

    @Test
    public void gridModelSendsAndReadsItsMetadata() throws Exception {
        ExtGridModel model = grid.query("SELECT id FROM nf_grid WHERE id = 1", page(0, 5, null, null));
        MockHttpServletResponse response = new MockHttpServletResponse();
        model.send(response);
        // The sent JSON carries the row count under the key totle, followed by the data rows.
        assertEquals("{\"totle\":1,\"data\":[{\"id\":1}]}", response.getContentAsString());

        // Selected ids arrive as JSON array text. Both the number 1 and the string "2" convert to
        // Integer and to Long.
        model.setSelectedIds("[1,\"2\"]");
        assertEquals(Arrays.asList(1, 2), model.getSelectedIdsForInteger());
        assertEquals(Arrays.asList(1L, 2L), model.getSelectedIdsForLong());
        model.setSelectedIds("[\"a\"]");
        assertEquals(Arrays.asList("a"), model.getSelectedIdsForString());

        // A model with no added or updated rows reports nothing unsaved. Setting added rows
        // changes that, and getAddedRecords maps each row to a new bean.
        assertFalse(model.hasUnsavedRecords());
        HashMap<String, Object> added = new HashMap<String, Object>();
        added.put("id", 7);
        added.put("name", "new");
        model.setAddedMetadata(new ArrayList<HashMap<String, Object>>(Arrays.asList(added)));
        assertTrue(model.hasUnsavedRecords());
        Item item = model.getAddedRecords(Item.class).get(0);
        assertEquals(Long.valueOf(7), item.getId());
        assertEquals("new", item.getName());
        assertTrue(model.getUpdatedRecords(Item.class).isEmpty());
    }
}
