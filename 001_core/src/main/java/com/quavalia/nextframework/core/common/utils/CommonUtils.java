/*
 * Groups static helpers in nested classes: SQL pretty-printing for logs, naming conversions,
 * UUIDs, file extensions and stack traces, Jackson JSON, bean property copying, classpath
 * resources, zip packing and file search, properties filtering, table reshaping and Base64.
 * ReflectUtil carries the most logic. Each bean copy first turns the source into a name-to-value
 * map with bean2Map, then funnels into the PropertyMapper overload of copyPropertiesFromMap, and
 * mapping arrays are adapted into a mapper on the way. Checked failures from file, JSON and
 * property loading are rethrown wrapped in the framework's internal system exception.
 */
package com.quavalia.nextframework.core.common.utils;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.common.utils.base.property_mapper.PropertyMapper;
import com.quavalia.nextframework.core.common.utils.base.property_mapper.PropertyMapperAdapter;
import com.quavalia.nextframework.core.common.utils.base.sql_formatter.SqlFormatter;
import com.quavalia.nextframework.core.common.utils.base.sql_formatter.impl.DDLFormatter;
import com.quavalia.nextframework.core.common.utils.base.sql_formatter.impl.DMLFormatter;
import com.quavalia.nextframework.core.common.utils.exception.FileExistException;
import com.quavalia.nextframework.core.common.utils.exception.IsNotDirException;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * Private, so CommonUtils itself is never instantiated from outside.
     */
    private CommonUtils() {
    }

    /**
     * 文本工具
     */
    public static class TextUtil {

        /**
         * Both formatters keep no per-call state, so one shared instance serves every caller.
         */
        private static final SqlFormatter DML_FORMATTER = new DMLFormatter();

        private static final SqlFormatter DDL_FORMATTER = new DDLFormatter();

        /**
         * 格式化 DML / DQL 语句（用于日志输出）
         */
        public static String formatSql4DMLOrDQL(String sql) {
            return DML_FORMATTER.format(sql);
        }

        /**
         * 格式化 DDL 语句（用于日志输出）
         */
        public static String formatSql4DDL(String sql) {
            return DDL_FORMATTER.format(sql);
        }

        /**
         * 下划线命名转为小写开头的驼峰命名，例如 user_name -> userName
         */
        public static String formatVariableWithLower(String name) {
            StringBuilder result = new StringBuilder();
            boolean upper = false;
            // Lowercasing first flattens camel case: "userName" becomes "username".
            for (char c : name.toLowerCase().toCharArray()) {
                if (c == '_') {
                    // The flag is set only once something has been written, so "_id" gives "id";
                    // repeated underscores act as one, so "user__name" gives "userName", and a
                    // trailing underscore vanishes.
                    upper = result.length() > 0;
                } else {
                    result.append(upper ? Character.toUpperCase(c) : c);
                    upper = false;
                }
            }
            return result.toString();
        }

        /**
         * 驼峰命名转为小写的下划线命名，例如 userName -> user_name
         */
        public static String unFormatVariableWithLower(String name) {
            // Breaks only where a lowercase letter or digit meets a capital, so runs of capitals
            // stay joined: "userID" gives "user_id" and "HTMLParser" gives "htmlparser".
            return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        }

        /**
         * 32 位无分隔符的 UUID
         */
        public static String generateUUID() {
            // Removing the four hyphens from the 36-character form leaves 32 hex digits.
            return UUID.randomUUID().toString().replace("-", "");
        }

        /**
         * 文件扩展名（不含点），例如 a.tar.gz -> gz
         */
        public static String getFileExtName(String fileName) {
            int index = fileName.lastIndexOf('.');
            // Only the last dot counts: "readme" and "name." both give "", and ".bashrc" gives
            // "bashrc".
            return index == -1 ? "" : fileName.substring(index + 1);
        }

        public static String getStackTrace(Throwable throwable) {
            StringWriter writer = new StringWriter();
            // Includes the cause chain, as printStackTrace writes it.
            throwable.printStackTrace(new PrintWriter(writer));
            return writer.toString();
        }

        public static boolean isEmpty(String text) {
            // Null and "" are empty; "  " is not, since nothing is trimmed.
            return StringUtils.isEmpty(text);
        }

        public static boolean isNotEmpty(String text) {
            return StringUtils.isNotEmpty(text);
        }
    }

    /**
     * JSON 工具
     */
    public static class JsonUtil {

        /**
         * One mapper is reused by all calls; a Jackson mapper can be shared once it is configured.
         */
        private static final ObjectMapper MAPPER = new ObjectMapper();

        public static String object2Json(Object object) {
            try {
                return MAPPER.writeValueAsString(object);
            } catch (Exception e) {
                throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
            }
        }

        @SuppressWarnings("unchecked")
        public static List<Serializable> json2List(String json) {
            try {
                // With a raw List target, Jackson picks the element types: objects become
                // LinkedHashMap, arrays ArrayList, and numbers Integer, Long, BigInteger or
                // Double; the unchecked cast only relabels the list.
                return MAPPER.readValue(json, List.class);
            } catch (Exception e) {
                throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
            }
        }
    }

    /**
     * 反射工具：属性按名称复制，值转换为目标属性的类型
     */
    public static class ReflectUtil {

        public static void copyPropertiesFromBean(Object source, Object target) {
            // Every bean copy goes through bean2Map, so only readable source properties take part;
            // the null mapper keeps names unchanged.
            copyPropertiesFromMap(target, bean2Map(source), (PropertyMapper) null);
        }

        public static void copyPropertiesFromBean(Object source, Object target, String[][] mapping) {
            copyPropertiesFromMap(target, bean2Map(source), mapping);
        }

        public static void copyPropertiesFromBean(Object source, Object target, PropertyMapper mapper) {
            copyPropertiesFromMap(target, bean2Map(source), mapper);
        }

        public static void copyPropertiesFromMap(Object target, Map<String, Object> source) {
            copyPropertiesFromMap(target, source, (PropertyMapper) null);
        }

        /**
         * @param mapping 映射数组，每行为 {源属性名, 目标属性名}
         */
        public static void copyPropertiesFromMap(Object target, Map<String, Object> source, String[][] mapping) {
            final Map<String, String> names = new HashMap<String, String>();
            // A null mapping copies by matching names; for a repeated source name the later row
            // wins, and a row shorter than two cells throws ArrayIndexOutOfBoundsException.
            if (mapping != null) {
                for (String[] row : mapping) {
                    names.put(row[0], row[1]);
                }
            }
            // Unlisted names map to null, which the mapper overload reads as "same name":
            // {{"userName", "name"}} sends userName to name and age to age.
            copyPropertiesFromMap(target, source, new PropertyMapperAdapter() {
                @Override
                public String mapping(String propertyName) {
                    return names.get(propertyName);
                }
            });
        }

        /**
         * @param mapper 属性映射器：isSkip 忽略该属性，mapping 给出目标属性名（null 为同名）
         */
        public static void copyPropertiesFromMap(Object target, Map<String, Object> source, PropertyMapper mapper) {
            BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(target);
            // The shared conversion service turns each value into the target property's type, for
            // example the string "42" into an int property.
            wrapper.setConversionService(DefaultConversionService.getSharedInstance());
            for (Map.Entry<String, Object> entry : source.entrySet()) {
                String name = entry.getKey();
                // The skip test sees the source name, before any renaming.
                if (mapper != null && mapper.isSkip(name)) {
                    continue;
                }
                String targetName = mapper == null ? null : mapper.mapping(name);
                targetName = targetName == null ? name : targetName;
                // Absent or read-only target properties are passed over silently; a value that
                // cannot be converted still throws from setPropertyValue.
                if (wrapper.isWritableProperty(targetName)) {
                    wrapper.setPropertyValue(targetName, entry.getValue());
                }
            }
        }

        public static <T> T createAndCopyProperties(Object source, Class<T> type) {
            return createAndCopyProperties(source, type, (PropertyMapper) null);
        }

        public static <T> T createAndCopyProperties(Object source, Class<T> type, String[][] mapping) {
            // The type needs a no-argument constructor; an interface or abstract class makes
            // instantiateClass throw BeanInstantiationException.
            T target = BeanUtils.instantiateClass(type);
            copyPropertiesFromBean(source, target, mapping);
            return target;
        }

        public static <T> T createAndCopyProperties(Object source, Class<T> type, PropertyMapper mapper) {
            T target = BeanUtils.instantiateClass(type);
            copyPropertiesFromBean(source, target, mapper);
            return target;
        }

        public static <T> T simpleClone(Object source, Class<T> type) {
            // Returns a new instance of type, filled by name from source's readable properties.
            return createAndCopyProperties(source, type);
        }

        /**
         * 对象的可读属性转为 Map
         */
        public static Map<String, Object> bean2Map(Object bean) {
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
            for (PropertyDescriptor descriptor : wrapper.getPropertyDescriptors()) {
                String name = descriptor.getName();
                // getClass() appears as a readable property named class, so it is left out;
                // write-only properties are skipped too.
                if (!"class".equals(name) && wrapper.isReadableProperty(name)) {
                    result.put(name, wrapper.getPropertyValue(name));
                }
            }
            return result;
        }
    }

    /**
     * 文件工具
     */
    public static class FileUtil {

        public static boolean isClassPathFileExist(String name) {
            // Resolves the name against the class path through ClassPathResource.
            return new ClassPathResource(name).exists();
        }

        public static Properties loadClassPathProperties(String name) {
            try {
                // A missing file or a read error is rethrown as the framework exception.
                return PropertiesLoaderUtils.loadProperties(new ClassPathResource(name));
            } catch (Exception e) {
                throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
            }
        }

        /**
         * 将文件列表打包为 zip
         */
        public static void packFiles(List<String> files, String zipPath) {
            List<File> entries = new ArrayList<File>();
            for (String file : files) {
                entries.add(new File(file));
            }
            // With no base folder, each entry takes the file's bare name and drops its
            // directories.
            pack(entries, null, zipPath);
        }

        /**
         * 将文件夹中的内容（递归）打包为 zip
         */
        public static void packFiles(String folder, String zipPath) {
            // The folder itself is the base, so entries keep paths relative to it.
            pack(searchFiles(folder, null), new File(folder), zipPath);
        }

        private static void pack(List<File> files, File base, String zipPath) {
            // An existing zip is never overwritten; this check runs before the output stream is
            // created.
            if (new File(zipPath).exists()) {
                throw new FileExistException(new SystemExceptionDesc("文件已存在：" + zipPath));
            }
            // Try-with-resources closes the stream, which finishes the archive, even when a copy
            // fails partway.
            try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath))) {
                for (File file : files) {
                    // With base /data/in, the file /data/in/a/b.txt is stored as a/b.txt.
                    String name = base == null ? file.getName() : base.toURI().relativize(file.toURI()).getPath();
                    zos.putNextEntry(new ZipEntry(name));
                    Files.copy(file.toPath(), zos);
                    zos.closeEntry();
                }
            } catch (Exception e) {
                throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
            }
        }

        /**
         * 递归查找文件夹下指定扩展名的文件，extensions 为 null 时返回所有文件
         */
        public static List<File> searchFiles(String folder, List<String> extensions) {
            File dir = new File(folder);
            // Each recursive call repeats this check on its own subfolder.
            if (!dir.isDirectory()) {
                throw new IsNotDirException(new SystemExceptionDesc("路径不是一个文件夹：" + folder));
            }
            List<File> result = new ArrayList<File>();
            File[] children = dir.listFiles();
            // Sorting gives a stable, path-ordered result, with each subfolder's files appearing
            // where that folder sorts.
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    result.addAll(searchFiles(child.getPath(), extensions));
                } else if (extensions == null || extensions.contains(TextUtil.getFileExtName(child.getName()))) {
                    result.add(child);
                }
            }
            return result;
        }
    }

    /**
     * Properties 工具
     */
    public static class PropertiesUtil {

        public static Properties loadClassPathProperties(String name) {
            // Delegates to FileUtil and shares its error wrapping.
            return FileUtil.loadClassPathProperties(name);
        }

        /**
         * 取出以 prefix 开头的配置项，removePrefix 为 true 时去掉前缀
         */
        public static Properties filter(String prefix, boolean removePrefix, Properties properties) {
            Properties result = new Properties();
            for (String key : properties.stringPropertyNames()) {
                if (key.startsWith(prefix)) {
                    // stringPropertyNames includes defaults and ignores non-string entries; prefix
                    // "ds.ds1." with removePrefix true turns ds.ds1.user into user.
                    result.put(removePrefix ? key.substring(prefix.length()) : key, properties.getProperty(key));
                }
            }
            return result;
        }
    }

    /**
     * 集合工具
     */
    public static class CollectionsUtil {

        /**
         * 表格数据按指定列转为矩阵
         */
        public static List<List<Object>> table2Matrix(List<Map<String, Object>> table, String[] columns) {
            List<List<Object>> matrix = new ArrayList<List<Object>>();
            for (Map<String, Object> row : table) {
                List<Object> values = new ArrayList<Object>();
                for (String column : columns) {
                    // Values follow the order of the columns array, with null for a column a row
                    // lacks: row {a=1, b=2} with columns {b, a} gives [[2, 1]].
                    values.add(row.get(column));
                }
                matrix.add(values);
            }
            return matrix;
        }
    }

    /**
     * 安全工具
     */
    public static class SecurityUtil {

        public static String encodeForBase64(String text) {
            // The text is encoded as UTF-8 bytes first, so "ab" gives "YWI=".
            return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * HTTP 工具，由远程调用插件使用
     */
    public static class HttpUtil {

        public static enum HTTP_METHOD {
        }

        public static enum HTTP_CONTENT_TRANSFER_TYPE {
        }
    }
}
