/*
 * A Spring bean post-processor that runs every configured ICodeCheckAction against each bean. It
 * calls initBeforeCheck before the bean's init callbacks and initAfterCheck after them, in list
 * order.
 */
package com.quavalia.nextframework.core.support.code_checker;

import com.quavalia.nextframework.core.support.code_checker.action.ICodeCheckAction;

import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * 
 * <p>label: 代码校验器调用者</p>
 * 
 */
public class CodeCheckerInvoker implements BeanPostProcessor {

  /**
   * 校验器列表
   */
  private List<ICodeCheckAction> actions;

  public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
    // With no actions set, or an empty list, beans pass through unchecked; an exception from any
    // action stops the loop and fails creation of that bean.
    if (actions != null && actions.size() > 0) {
      for (ICodeCheckAction action : actions) {
        action.initBeforeCheck(bean);
      }
    }
    return bean;
  }

  public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
    if (actions != null && actions.size() > 0) {
      for (ICodeCheckAction action : actions) {
        action.initAfterCheck(bean);
      }
    }
    return bean;
  }

  public List<ICodeCheckAction> getActions() {
    return actions;
  }

  public void setActions(List<ICodeCheckAction> actions) {
    this.actions = actions;
  }

}
