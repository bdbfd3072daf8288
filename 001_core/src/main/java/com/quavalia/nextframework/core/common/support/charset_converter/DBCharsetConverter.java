/*
 * Re-encodes strings for whichever data source DataSourceHolder marks as current. At startup,
 * initConfig reads the classpath properties and stores a source/target charset pair for each
 * ds.use name that has a charsetConverter entry. decode writes text as source-charset bytes and
 * reads them as the target charset; encode does the reverse. The array, map and list overloads
 * change their argument in place. isNeedConvert tells whether the current data source has a pair,
 * which the other methods expect to exist.
 */
package com.quavalia.nextframework.core.common.support.charset_converter;

import com.quavalia.nextframework.core.base.dao.dds.support.DataSourceHolder;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.common.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 数据源字符转码器，按当前数据源配置的字符集对字符串做转换<br>
 * 即 new String(source.getBytes(源字符集), 目标字符集)<br>
 * 在 datasource-config.properties 文件中，多数据源的属性格式为 ds.{数据源key}.charsetConverter，例如 <br>
 * <b>ds.ds1.charsetConverter</b>=(GB18030->GBK)<br>
 */
@Component("dbCharsetConverter")
public class DBCharsetConverter {
  private static Logger logger = Logger.getLogger(DBCharsetConverter.class);
  private String CONFIG_FILE_NAME = "datasource-config.properties";

  /**
   * Static, so it is shared by all instances; keys are data source names from ds.use.
   */
  private static Map<String, CharsetConfigItem> config;

  /**
   * 初始化字符转码配置
   */
  @PostConstruct
  private void initConfig() {
    // Created only if absent, so a repeated initialisation adds to the same map instead of
    // replacing it.
    if (config == null) {
      config = new HashMap<String, CharsetConfigItem>();
    }

    // Without the file the map stays empty, so isNeedConvert is false for every data source.
    if (!CommonUtils.FileUtil.isClassPathFileExist(CONFIG_FILE_NAME)) {
      logger.info("没有找到配置文件 " + CONFIG_FILE_NAME + "，因此数据库字符转码器将不可用");
      return;
    }

    Properties jdbcConfig = CommonUtils.FileUtil.loadClassPathProperties(CONFIG_FILE_NAME);
    if (jdbcConfig != null && jdbcConfig.containsKey("ds.use")) {
      String use = jdbcConfig.getProperty("ds.use");
      int count = 0;
      // Names are used as written, so a space after a comma becomes part of the key.
      for (String name : use.split(",")) {
        String expr = jdbcConfig.getProperty("ds." + name + "." + "charsetConverter");
        if (CommonUtils.TextUtil.isNotEmpty(expr)) {
          // For (GB18030->GBK), the parentheses are stripped and the split gives source GB18030
          // and target GBK; the trimmed raw text is kept as the expression.
          String[] exprArr = expr.trim().replaceAll("\\(|\\)", "").split("->");
          config.put(name, new CharsetConfigItem(exprArr[0].trim(), exprArr[1].trim(), expr.trim()));
          count++;
          logger.info("注意：数据源 " + name + " 开启了字符转码器，此操作可能较为耗时，请确认是否真的需要此功能，如果需要，请忽视此提示；反之，请删除 charsetConverter 配置项");
        }
      }
      if (count > 0) {
        logger.info("数据源转码器配置初始化完成：" + config);
      }
    }
  }

  public String decode(String source) {
    if (source == null) {
      return source;
    }
    // Looked up on each call, so switching data sources changes the charsets used.
    CharsetConfigItem charsetConfig = this.getCurrDataSourceCharsetConfig();
    try {
      // Any failure here, such as an unsupported charset name, is rethrown as
      // FrameworkInternalSystemException.
      return new String(source.getBytes(charsetConfig.getSource()), charsetConfig.getTarget());
    } catch (Exception e) {
      throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
    }
  }

  public Object[] decode(Object[] source) {
    if (source == null) {
      return source;
    }
    for (int i = 0; i < source.length; i++) {
      Object item = source[i];
      if (item != null && item instanceof String) {
        // Written back into the caller's array; non-String items are left untouched.
        source[i] = this.decode(item + "");
      }
    }
    return source;
  }

  public Map<String, Object> decode(Map<String, Object> source) {
    if (source == null) {
      return source;
    }
    for (Entry<String, Object> entry : source.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      if (value != null && value instanceof String) {
        source.put(key, this.decode(value + ""));
      }
    }
    return source;
  }

  public String encode(String target) {
    if (target == null) {
      return target;
    }
    CharsetConfigItem charsetConfig = this.getCurrDataSourceCharsetConfig();
    try {
      // Reverse of decode: target-charset bytes are read back as the source charset.
      return new String(target.getBytes(charsetConfig.getTarget()), charsetConfig.getSource());
    } catch (Exception e) {
      throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
    }
  }

  public Object[] encode(Object[] source) {
    if (source == null) {
      return source;
    }
    for (int i = 0; i < source.length; i++) {
      Object item = source[i];
      if (item != null && item instanceof String) {
        source[i] = this.encode(item + "");
      }
    }
    return source;
  }

  public Map<String, Object> encode(Map<String, Object> source) {
    if (source == null) {
      return source;
    }
    for (Entry<String, Object> entry : source.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      if (value != null && value instanceof String) {
        source.put(key, this.encode(value + ""));
      }
    }
    return source;
  }

  public List<Map<String, Object>> encode(List<Map<String, Object>> source) {
    if (source == null) {
      return source;
    }
    for (Map<String, Object> record : source) {
      // Each map is converted in place; the list itself is returned as is.
      this.encode(record);
    }
    return source;
  }

  public boolean isNeedConvert() {
    return this.getCurrDataSourceCharsetConfig() != null;
  }

  public String getSourceCharset() {
    return this.getCurrDataSourceCharsetConfig().getSource();
  }

  public String getTargetCharset() {
    return this.getCurrDataSourceCharsetConfig().getTarget();
  }

  public String getCharsetConverterExpr() {
    return this.getCurrDataSourceCharsetConfig().getExpression();
  }

  private CharsetConfigItem getCurrDataSourceCharsetConfig() {
    if (config != null) {
      // A data source with no charsetConverter entry gives null here, making isNeedConvert false.
      return config.get(DataSourceHolder.getCurrentDataSourceName());
    }
    return null;
  }
}
