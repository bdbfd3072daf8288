/*
 * Collects named values in a chainable map and turns :name SQL into positional SQL through
 * Spring's NamedParameterUtils. buildSqlAndParams parses the SQL once, substitutes the
 * placeholders, then flattens the values so they line up with each ?.
 */
package com.quavalia.nextframework.core.base.dao.helper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterUtils;
import org.springframework.jdbc.core.namedparam.ParsedSql;

/**
 * 命名参数构建器，例如 new NamedParamsBuilder().put("id", 1)，SQL 中以 :id 引用
 */
public class NamedParamsBuilder {

    /**
     * Insertion ordered; putting the same name twice keeps the last value.
     */
    private Map<String, Object> params = new LinkedHashMap<String, Object>();

    /**
     * 添加一个命名参数
     */
    public NamedParamsBuilder put(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public Map<String, Object> getAll() {
        return params;
    }

    /**
     * 将 :name 形式的 SQL 转换为 ? 形式，并按出现顺序给出参数值（集合参数展开为 IN 列表）
     */
    public static NamedParamsBuildResult buildSqlAndParams(String sql, Map<String, Object> params) {
        ParsedSql parsedSql = NamedParameterUtils.parseSqlStatement(sql);
        MapSqlParameterSource source = new MapSqlParameterSource(params);
        String substituted = NamedParameterUtils.substituteNamedParameters(parsedSql, source);
        List<Object> values = new ArrayList<Object>();
        for (Object value : NamedParameterUtils.buildValueArray(parsedSql, source, null)) {
            // Spring expands a collection into one ? per element, so its items are flattened here:
            // "id in (:ids) and x=:x" with ids=[1,2] and x=5 gives "id in (?, ?) and x=?" and {1,
            // 2, 5}.
            if (value instanceof Iterable) {
                for (Object item : (Iterable<?>) value) {
                    values.add(item);
                }
            } else {
                values.add(value);
            }
        }
        return new NamedParamsBuildResult(substituted, values.toArray());
    }
}
