/*
 * Holds a source charset name, a target charset name and the expression text for one conversion
 * rule, all fixed at construction; toString returns the expression so logs show the rule as
 * written.
 */
package com.quavalia.nextframework.core.common.support.charset_converter;

/**
 * 数据源字符转码配置项，例如 (GB18030->GBK)
 */
public class CharsetConfigItem {

  private String source;

  private String target;

  private String expression;

  public CharsetConfigItem(String source, String target, String expression) {
    this.source = source;
    this.target = target;
    this.expression = expression;
  }

  public String getSource() {
    return source;
  }

  public String getTarget() {
    return target;
  }

  public String getExpression() {
    return expression;
  }

  @Override
  public String toString() {
    return expression;
  }
}
