package com.quavalia.nextframework.core.support.config;

import java.util.Properties;

/**
 * 应用配置服务
 */
public interface IConfigurationService {

    /**
     * 取得类路径下 application-config.properties 中的应用配置，文件不存在时为空
     */
    Properties getApplicationCfg();
}
