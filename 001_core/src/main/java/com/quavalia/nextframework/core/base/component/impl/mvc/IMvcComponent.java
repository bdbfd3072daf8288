package com.quavalia.nextframework.core.base.component.impl.mvc;

import com.quavalia.nextframework.core.base.component.IBaseComponent;

/**
 * MVC组件基类
 */
public interface IMvcComponent extends IBaseComponent {

}
