package com.quavalia.nextframework.core.support.cache.normal;

/**
* 
* <p>label: 缓存服务描述，有两种类型的缓存（本地缓存、分布式缓存），他们的实现操作有所不同</p>
* 
*/
public interface ICacheService {

}
