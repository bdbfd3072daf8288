/*
 * Mutable holder that pairs a controller class, its parent name and its mapping names with one
 * reflected Method and that method's mapping names. It has no logic beyond accessors and a
 * readable toString.
 */
package com.quavalia.nextframework.core.distributed.remote_service.zookeeper.bean;

import java.lang.reflect.Method;
import java.util.Arrays;

public class PublicServiceInfo {
    /**
     * 控制器的映射地址数组
     */
    private String[]             controllerMappingName;

    /**
     * 控制器类名
     */
    private String               controllerClassName;

    /**
     * 父类名
     */
    private String               parent;

    /**
     * 方法的映射地址数组
     */
    private String[]             methodMappingName;

    /**
     * 方法详情
     */
    private Method               method;

    public PublicServiceInfo() {
    }

    /**
     * Stores every argument as given, with no validation or copying. The arrays are kept by
     * reference, so later changes the caller makes to them show through this object.
     */
    public PublicServiceInfo(String[] controllerMappingName, String controllerClassName, String parent, String[] methodMappingName, Method method) {
        this.controllerMappingName = controllerMappingName;
        this.controllerClassName = controllerClassName;
        this.parent = parent;
        this.methodMappingName = methodMappingName;
        this.method = method;
    }

    /**
     * 获取 控制器的映射地址数组
     * @return 控制器的映射地址数组
     */
    public String[] getControllerMappingName() {
        return controllerMappingName;
    }

    /**
     * 设置 控制器的映射地址数组
     * @param controllerMappingName 控制器的映射地址数组
     */
    public void setControllerMappingName(String[] controllerMappingName) {
        // The array is stored by reference, not copied.
        this.controllerMappingName = controllerMappingName;
    }

    /**
     * 获取 控制器类名
     * @return 控制器类名
     */
    public String getControllerClassName() {
        return controllerClassName;
    }

    /**
     * 设置 控制器类名
     * @param controllerClassName 控制器类名
     */
    public void setControllerClassName(String controllerClassName) {
        this.controllerClassName = controllerClassName;
    }

    /**
     * 获取 父类名
     * @return 父类名
     */
    public String getParent() {
        return parent;
    }

    /**
     * 设置 父类名
     * @param parent 父类名
     */
    public void setParent(String parent) {
        this.parent = parent;
    }

    /**
     * 获取 方法的映射地址数组
     * @return 方法的映射地址数组
     */
    public String[] getMethodMappingName() {
        return methodMappingName;
    }

    /**
     * 设置 方法的映射地址数组
     * @param methodMappingName 方法的映射地址数组
     */
    public void setMethodMappingName(String[] methodMappingName) {
        // As with the controller names, the caller's array itself is kept.
        this.methodMappingName = methodMappingName;
    }

    /**
     * 获取 方法详情
     * @return 方法详情
     */
    public Method getMethod() {
        // Returns the live reflective Method, which can be null if the object was built with the
        // no-arg constructor and never set.
        return method;
    }

    /**
     * 设置 方法详情
     * @param method 方法详情
     */
    public void setMethod(Method method) {
        this.method = method;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array contents rather than an identity hash, and prints
        // "null" for an unset array. The Method is printed through its own toString, which gives
        // its full signature.
        return "PublicServiceInfo [controllerMappingName=" + Arrays.toString(controllerMappingName) + ", controllerClassName="
                + controllerClassName + ", parent=" + parent + ", methodMappingName=" + Arrays.toString(methodMappingName)
                + ", method=" + method + "]";
    }
}
