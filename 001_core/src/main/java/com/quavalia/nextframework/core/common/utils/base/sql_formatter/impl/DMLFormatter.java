/*
 * Pretty-prints DML and queries for logs: each listed keyword, matched case-insensitively as a
 * whole word, starts a new indented line, so "select a from t where x=1" gives three lines.
 */
package com.quavalia.nextframework.core.common.utils.base.sql_formatter.impl;

import com.quavalia.nextframework.core.common.utils.base.sql_formatter.SqlFormatter;

/**
 * DML / DQL 语句格式化：主要子句各起一行
 */
public class DMLFormatter implements SqlFormatter {

    private static final String CLAUSES = "(?i)\\s+(FROM|WHERE|AND|OR|GROUP BY|HAVING|ORDER BY|LIMIT|VALUES|SET|UNION|(?:LEFT |RIGHT |INNER )?JOIN)\\b";

    @Override
    public String format(String sql) {
        if (sql == null) {
            return null;
        }
        // Whitespace collapses first, so GROUP BY and ORDER BY match with their single space.
        return "\n    " + sql.trim().replaceAll("\\s+", " ").replaceAll(CLAUSES, "\n    $1");
    }
}
