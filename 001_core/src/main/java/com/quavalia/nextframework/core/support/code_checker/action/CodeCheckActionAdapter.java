/*
 * Gives empty implementations of both check hooks, so a rule class overrides only the hook it
 * needs.
 */
package com.quavalia.nextframework.core.support.code_checker.action;

/**
 * 
 * 检查动作适配器
 * 
 *
 * 
 */
public abstract class CodeCheckActionAdapter implements ICodeCheckAction {

  @Override
  public void initBeforeCheck(Object bean) {
  }

  @Override
  public void initAfterCheck(Object bean) {
  }

}
