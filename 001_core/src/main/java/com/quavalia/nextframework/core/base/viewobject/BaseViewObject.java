/*
 * Empty class that joins BaseDataModel to the IViewObject type and adds no members.
 */
package com.quavalia.nextframework.core.base.viewobject;

import com.quavalia.nextframework.core.base.component.datamodel.BaseDataModel;

public class BaseViewObject extends BaseDataModel implements IViewObject {
}
