package com.quavalia.nextframework.core.support.code_checker.action;

/**
 * 
 * 代码检查规则接口
 * 
 *
 * 
 */
public interface ICodeCheckAction {

  /**
   * 在初始化前进行处理
   * @param bean
   */
  public void initBeforeCheck(Object bean);

  /**
   * 在初始化后进行处理
   * @param bean
   */
  public void initAfterCheck(Object bean);

}
