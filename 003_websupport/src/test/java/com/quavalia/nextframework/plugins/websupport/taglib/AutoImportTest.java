/*
 * Runs the AutoImport tag on a mock page inside a temp web root and compares its output. render()
 * builds app/{folder} with two scripts, a stylesheet and a text file, and sets the context path
 * /app. It runs ContextPathListener so that CTX_PATH exists, then executes the tag for
 * /app/{folder}/index.jsp.
 */
package com.quavalia.nextframework.plugins.websupport.taglib;

import static org.junit.Assert.assertEquals;

import com.quavalia.nextframework.plugins.websupport.boot.ContextPathListener;
import com.quavalia.nextframework.plugins.websupport.taglib.impl.AutoImport;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class AutoImportTest {

    @Test
    public void importsThePagesScriptsAndStylesWithAppJsLast() throws Exception {
        // The stylesheet comes first, then the scripts with App.js after a.js; readme.txt is left
        // out.
        assertEquals("<link type='text/css' rel='stylesheet' href='/app/pages//css/b.css'/>\n"
                + "<script type='text/javascript' src='/app/pages//js/a.js'></script>\n"
                + "<script type='text/javascript' src='/app/pages//js/App.js'></script>\n", render("pages"));
    }

    @Test
    public void escapesThePagePathInTheImportedUrls() throws Exception {
        // A quote in the folder name is written as &#39;, so it cannot end the single-quoted
        // attribute.
        assertEquals("<link type='text/css' rel='stylesheet' href='/app/o&#39;neil//css/b.css'/>\n"
                + "<script type='text/javascript' src='/app/o&#39;neil//js/a.js'></script>\n"
                + "<script type='text/javascript' src='/app/o&#39;neil//js/App.js'></script>\n", render("o'neil"));
    }

    /**
     * 在 app/{folder}/index.jsp 页面执行标签，返回其输出
     */
    private static String render(String folder) throws Exception {
        // 应用部署目录以上下文路径命名，例如 webapps/app
        File webRoot = new File(Files.createTempDirectory("nf").toFile(), "app");
        for (String name : new String[] { "js/App.js", "js/a.js", "css/b.css", "readme.txt" }) {
            File file = new File(webRoot, folder + "/" + name);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        MockServletContext servletContext = new MockServletContext("file:" + webRoot.getPath(), new FileSystemResourceLoader());
        servletContext.setContextPath("/app");
        // Must run before the tag, which reads CTX_PATH to prefix each URL with /app.
        new ContextPathListener().contextInitialized(new ServletContextEvent(servletContext));

        MockHttpServletResponse response = new MockHttpServletResponse();
        MockPageContext pageContext = new MockPageContext(servletContext,
                new MockHttpServletRequest(servletContext, "GET", "/app/" + folder + "/index.jsp"), response);
        AutoImport tag = new AutoImport();
        tag.setPageContext(pageContext);
        tag.doStartTag();
        // Flushing moves the buffered page output into the mock response before its content is
        // read.
        pageContext.getOut().flush();
        // Line separators are normalized so that the expected strings using \n match on any
        // platform.
        return response.getContentAsString().replace(System.lineSeparator(), "\n");
    }
}
