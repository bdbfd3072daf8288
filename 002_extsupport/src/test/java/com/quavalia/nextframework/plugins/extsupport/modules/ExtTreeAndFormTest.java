/*
 * Tests the tree, form and dynamic-list services against an nf_tree table of four rows, created
 * before and dropped after each test. Node root (1) has children a (2) and b (3), and other (4) is
 * a second top node. Models are sent to a mock response, and the JSON is parsed before comparing.
 * The tree test covers the fully nested query, the lazy test the one-level query, and the last
 * test the form and list wrappers.
 */
package com.quavalia.nextframework.plugins.extsupport.modules;

import static org.junit.Assert.assertEquals;

import com.quavalia.nextframework.core.common.dbutils.impl.DBUtils;
import com.quavalia.nextframework.plugins.extsupport.common.ExtRowMapper;
import com.quavalia.nextframework.plugins.extsupport.common.beans.ExtBaseModel;
import com.quavalia.nextframework.plugins.extsupport.modules.form.base.ExtFormService;
import com.quavalia.nextframework.plugins.extsupport.modules.form.fields.dynamic_list.ExtDynamicListService;
import com.quavalia.nextframework.plugins.extsupport.modules.tree.ExtTreeService;
import com.quavalia.nextframework.plugins.extsupport.modules.tree.beans.ExtTreeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.fasterxml.jackson.databind.ObjectMapper;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:config/support/nextframework-root.xml")
public class ExtTreeAndFormTest {

    /**
     * Every tree query selects these columns in id order; the services add expanded, qtip, leaf
     * and children on top of them.
     */
    private static final String TREE_SQL = "SELECT id, pid, text, fold, checked, tip FROM nf_tree ORDER BY id";

    @Before
    public void createTable() {
        DBUtils.getInstance().execute("CREATE TABLE nf_tree (id INT, pid INT, text VARCHAR(10), fold CHAR(1), checked CHAR(1), tip VARCHAR(10))");
        DBUtils.getInstance().update("INSERT INTO nf_tree VALUES (1, NULL, 'root', 'N', 'Y', 'hint'), (2, 1, 'a', 'Y', NULL, NULL),"
                + " (3, 1, 'b', NULL, 'N', NULL), (4, NULL, 'other', NULL, NULL, NULL)");
    }

    @After
    public void dropTable() {
        DBUtils.getInstance().execute("DROP TABLE IF EXISTS nf_tree");
    }

    private static String send(ExtBaseModel model) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        model.send(response);
        return response.getContentAsString();
    }

    @Test
    public void treeQueryNestsChildrenUnderTheRootPid() throws Exception {
        // The root pid is passed as the text null and matches rows whose pid is SQL NULL. Children
        // nest under their parent. checked Y and N become true and false, and null stays null.
        // fold N gives expanded true, while Y or null gives false. tip is copied to qtip only when
        // present, and a node is a leaf only when it has no children.
        assertEquals(json("[{\"id\":1,\"pid\":null,\"text\":\"root\",\"fold\":\"N\",\"checked\":true,\"tip\":\"hint\",\"expanded\":true,\"qtip\":\"hint\",\"leaf\":false,"
                + "\"children\":[{\"id\":2,\"pid\":1,\"text\":\"a\",\"fold\":\"Y\",\"checked\":null,\"tip\":null,\"expanded\":false,\"leaf\":true},"
                + "{\"id\":3,\"pid\":1,\"text\":\"b\",\"fold\":null,\"checked\":false,\"tip\":null,\"expanded\":false,\"leaf\":true}]},"
                + "{\"id\":4,\"pid\":null,\"text\":\"other\",\"fold\":null,\"checked\":null,\"tip\":null,\"expanded\":false,\"leaf\":true}]"),
                json(send(ExtTreeService.getInstance().query(TREE_SQL, "null"))));
    }

    @Test
    public void lazyTreeQueryGivesDirectChildrenOrTopNodes() throws Exception {
        // The third argument is the parent id whose direct children are wanted.
        ExtTreeModel parent = new ExtTreeModel(null, null, "1", true);
        assertEquals("[2, 3]", ids(ExtTreeService.getInstance().lazyQuery(TREE_SQL, parent)));
        // Both the text root and a null parent id select the top nodes 1 and 4.
        assertEquals("[1, 4]", ids(ExtTreeService.getInstance().lazyQuery(TREE_SQL, new ExtTreeModel(null, null, "root", true))));
        assertEquals("[1, 4]", ids(ExtTreeService.getInstance().lazyQuery(TREE_SQL, new ExtTreeModel(null, null, null, true))));
        // Lazily loaded nodes are sent with leaf false, even though nodes 2 and 3 have no children
        // of their own.
        assertEquals(true, send(ExtTreeService.getInstance().lazyQuery(TREE_SQL, parent)).contains("\"leaf\":false"));
    }

    /**
     * Collects the id of each returned row in order, as list text such as [2, 3].
     */
    private static String ids(ExtTreeModel model) {
        List<Object> ids = new ArrayList<Object>();
        for (Map<String, Object> row : model.getData()) {
            ids.add(row.get("id"));
        }
        return ids.toString();
    }

    /** JSON 对象的键无序，解析后比较 */
    private static Object json(String text) throws Exception {
        return new ObjectMapper().readValue(text, Object.class);
    }

    @Test
    public void formAndDynamicListQueriesSendSuccessAndData() throws Exception {
        // Mapper that upper-cases the text column of each row before it is sent.
        ExtRowMapper upper = (row, rowNum) -> {
            row.put("text", ((String) row.get("text")).toUpperCase());
            return ExtRowMapper.STATUS.CONTINUE;
        };
        // The form query wraps its single row as a map under data, so root becomes ROOT.
        assertEquals(json("{\"success\":true,\"data\":{\"text\":\"ROOT\"}}"),
                json(send(ExtFormService.getInstance().query("SELECT text FROM nf_tree WHERE id = ?", upper, 1))));
        // The list query wraps all matching rows under data as an array, here a and b, the
        // children of row 1.
        assertEquals(json("{\"success\":true,\"data\":[{\"text\":\"a\"},{\"text\":\"b\"}]}"),
                json(send(ExtDynamicListService.getInstance().query("SELECT text FROM nf_tree WHERE pid = ? ORDER BY id", 1))));
    }
}
