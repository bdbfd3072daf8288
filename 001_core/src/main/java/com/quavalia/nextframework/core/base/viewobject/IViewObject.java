/*
 * Adds no members of its own; an IDataModel subtype that BaseViewObject implements.
 */
package com.quavalia.nextframework.core.base.viewobject;

import com.quavalia.nextframework.core.base.component.datamodel.IDataModel;

public interface IViewObject extends IDataModel {
}
