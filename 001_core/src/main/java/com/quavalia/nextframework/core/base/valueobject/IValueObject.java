/*
 * Adds no members of its own; an IDataModel subtype that BaseValueObject implements.
 */
package com.quavalia.nextframework.core.base.valueobject;

import com.quavalia.nextframework.core.base.component.datamodel.IDataModel;

public interface IValueObject extends IDataModel {
}
