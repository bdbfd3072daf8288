/*
 * Pretty-prints DDL for logs. Whitespace collapses to single spaces, the first parenthesis opens
 * an indented block, and column-separating commas break lines, so "t (a INT, b INT)" puts a and b
 * on separate lines.
 */
package com.quavalia.nextframework.core.common.utils.base.sql_formatter.impl;

import com.quavalia.nextframework.core.common.utils.base.sql_formatter.SqlFormatter;

/**
 * DDL 语句格式化：字段定义各起一行
 */
public class DDLFormatter implements SqlFormatter {

    @Override
    public String format(String sql) {
        if (sql == null) {
            return null;
        }
        // 只在字段之间换行，类型括号内的逗号（如 DECIMAL(10, 2)）不换行
        return "\n    " + sql.trim().replaceAll("\\s+", " ").replaceFirst("\\(\\s*", "(\n        ").replaceAll(",\\s*(?=[^()]*(\\(|\\)[^()]*$))", ",\n        ");
    }
}
