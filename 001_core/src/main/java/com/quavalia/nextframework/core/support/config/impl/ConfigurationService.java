/*
 * Reads application-config.properties from the classpath once, when the component is created, and
 * returns that same Properties object on every call; when the file is absent an empty Properties
 * is used instead.
 */
package com.quavalia.nextframework.core.support.config.impl;

import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.core.support.config.IConfigurationService;

import java.util.Properties;

import org.springframework.stereotype.Component;

/**
 * 应用配置服务：加载类路径下的 application-config.properties
 */
@Component("configurationService")
public class ConfigurationService implements IConfigurationService {

    private static final String CONFIG_FILE_NAME = "application-config.properties";

    /**
     * Filled during construction, so the file's existence is checked only once and edits made to
     * it after startup are not seen.
     */
    private final Properties applicationCfg = CommonUtils.FileUtil.isClassPathFileExist(CONFIG_FILE_NAME)
            ? CommonUtils.PropertiesUtil.loadClassPathProperties(CONFIG_FILE_NAME) : new Properties();

    @Override
    public Properties getApplicationCfg() {
        return applicationCfg;
    }
}
