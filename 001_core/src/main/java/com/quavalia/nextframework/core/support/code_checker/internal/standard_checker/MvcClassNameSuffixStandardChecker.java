/*
 * Rejects beans whose class name lacks the suffix that matches their stereotype: @Controller
 * classes must end in Controller, @Service classes in Service and @Repository classes in Dao. The
 * check runs in the before-initialization hook, so a violation aborts bean creation with
 * CodeCheckerException.
 */
package com.quavalia.nextframework.core.support.code_checker.internal.standard_checker;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.support.code_checker.action.CodeCheckActionAdapter;
import com.quavalia.nextframework.core.support.code_checker.exception.CodeCheckerException;

import org.springframework.stereotype.Controller;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

/**
 * 
 * Mvc 类名后缀规范化校验器 【此处校验非严格校验，当前认为类名以相应的后缀结尾即为准确】
 * 
 * 
 */
public class MvcClassNameSuffixStandardChecker extends CodeCheckActionAdapter {

  @Override
  public void initBeforeCheck(Object bean) {
    Class<?> clazz = bean.getClass();
    String clazzName = clazz.getName();
    // Only the first matching annotation is checked, in the order Controller, Service, Repository,
    // and only annotations placed directly on the class count; beans with none of them pass.
    if (clazz.isAnnotationPresent(Controller.class)) {
      if (!clazzName.endsWith("Controller")) {
        throw new CodeCheckerException(new SystemExceptionDesc("Mvc 类名后缀标准校验失败："
            + "Controller 类名必须以 Controller 结尾，但发现 "
            + clazzName + " 不符合此规范"));
      }
    } else if (clazz.isAnnotationPresent(Service.class)) {
      // The fully qualified name is used, so com.demo.UserServiceImpl annotated with @Service
      // fails because it ends in Impl.
      if (!clazzName.endsWith("Service")) {
        throw new CodeCheckerException(new SystemExceptionDesc("Mvc 类名后缀标准校验失败："
            + "Service 类名必须以 Service 结尾，但发现 "
            + clazzName + " 不符合此规范"));
      }
    } else if (clazz.isAnnotationPresent(Repository.class)) {
      if (!clazzName.endsWith("Dao")) {
        throw new CodeCheckerException(new SystemExceptionDesc("Mvc 类名后缀标准校验失败："
            + "Dao 类名必须以 Dao 结尾，但发现 "
            + clazzName + " 不符合此规范"));
      }
    }
  }

}
