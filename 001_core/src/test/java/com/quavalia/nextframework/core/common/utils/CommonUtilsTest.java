/*
 * Unit tests for the CommonUtils text, properties and file helpers, run without Spring.
 */
package com.quavalia.nextframework.core.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavalia.nextframework.core.common.utils.CommonUtils.TextUtil;
import com.quavalia.nextframework.core.common.utils.exception.FileExistException;
import com.quavalia.nextframework.core.common.utils.exception.IsNotDirException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

public class CommonUtilsTest {

    @Test
    public void convertsBetweenColumnAndPropertyNames() {
        // Underscore column names become lower camelCase, and the reverse splits at each capital;
        // a name without capitals stays the same.
        assertEquals("userName", TextUtil.formatVariableWithLower("USER_NAME"));
        assertEquals("user_name", TextUtil.unFormatVariableWithLower("userName"));
        assertEquals("age", TextUtil.unFormatVariableWithLower("age"));
        // The UUID is 32 lowercase hex digits with no dashes.
        assertTrue(TextUtil.generateUUID().matches("[0-9a-f]{32}"));
        // Only the part after the last dot counts, so a.tar.gz gives gz.
        assertEquals("gz", TextUtil.getFileExtName("a.tar.gz"));
    }

    @Test
    public void filtersPropertiesByPrefix() {
        Properties properties = new Properties();
        properties.setProperty("kafka.producer.acks", "1");
        properties.setProperty("kafka.consumer.x", "2");
        // With true, matching keys lose the prefix, acks here; keys under other prefixes are
        // dropped.
        assertEquals(Collections.singletonMap("acks", "1"), CommonUtils.PropertiesUtil.filter("kafka.producer.", true, properties));
        // With false, matching keys keep their full name.
        assertEquals("1", CommonUtils.PropertiesUtil.filter("kafka.producer.", false, properties).get("kafka.producer.acks"));
    }

    @Test
    public void searchesAndPacksFilesRefusingBadPaths() throws Exception {
        File folder = Files.createTempDirectory("nf").toFile();
        File js = new File(folder, "js/a.js");
        js.getParentFile().mkdirs();
        Files.write(js.toPath(), "a".getBytes());
        Files.write(new File(folder, "b.txt").toPath(), "b".getBytes());
        // The search goes into subfolders and keeps only the listed extensions, so js/a.js is
        // found and b.txt is not.
        assertEquals(Arrays.asList(js), CommonUtils.FileUtil.searchFiles(folder.getPath(), Arrays.asList("js")));

        // The zip is placed beside the folder rather than in it, so packing does not take in its
        // own output.
        File zip = new File(folder.getParentFile(), folder.getName() + ".zip");
        CommonUtils.FileUtil.packFiles(folder.getPath(), zip.getPath());
        assertTrue(zip.length() > 0);
        try {
            // The target zip now exists, so packing to the same path throws FileExistException.
            CommonUtils.FileUtil.packFiles(Arrays.asList(js.getPath()), zip.getPath());
            fail();
        } catch (FileExistException expected) {
        }
        try {
            // A file path given as the search root throws IsNotDirException.
            CommonUtils.FileUtil.searchFiles(js.getPath(), null);
            fail();
        } catch (IsNotDirException expected) {
        }
        zip.delete();
    }
}
