/*
 * Empty class that joins HandicappedDomain to the IValueObject type and adds no members.
 */
package com.quavalia.nextframework.core.base.valueobject;

import com.quavalia.nextframework.core.base.domain.internal.HandicappedDomain;

public class BaseValueObject extends HandicappedDomain implements IValueObject {
}
