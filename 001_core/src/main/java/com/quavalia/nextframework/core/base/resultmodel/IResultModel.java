/*
 * Marker type for result models; it adds no members to the data model.
 */
package com.quavalia.nextframework.core.base.resultmodel;

import com.quavalia.nextframework.core.base.component.datamodel.IDataModel;

public interface IResultModel extends IDataModel {

	
}
