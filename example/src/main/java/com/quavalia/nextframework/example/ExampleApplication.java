/*
 * Starts an embedded Tomcat serving one web application directory. main reads the port and the
 * directory from system properties, then blocks on the server until it stops. start can also be
 * called directly, returning the running instance so the caller can query and stop it.
 */
package com.quavalia.nextframework.example;

import java.io.File;

import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;

/**
 * 示例应用入口：以嵌入式 Tomcat 运行 webapp 目录，上下文路径为该目录名<br>
 * 系统属性 example.port 为端口（默认 8080），example.webapp 为 webapp 目录（默认 example/src/main/webapp）
 */
public class ExampleApplication {

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(System.getProperty("example.port", "8080")),
                System.getProperty("example.webapp", "example/src/main/webapp")).getServer().await();
    }

    /**
     * 启动 Tomcat，AutoImport 按部署目录名与上下文路径相同的约定（如 webapps/webapp）找到页面资源
     */
    public static Tomcat start(int port, String webapp) throws LifecycleException {
        // The context path comes from the directory's own name, so src/main/webapp is served under
        // /webapp.
        File docBase = new File(webapp).getAbsoluteFile();
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(new File(System.getProperty("java.io.tmpdir"), "nextframework-example").getPath());
        tomcat.setPort(port);
        // Calling getConnector creates the default connector, so the server listens on the port
        // set above.
        tomcat.getConnector();
        // The parent class loader lets the web application load classes from the launcher's
        // classpath.
        tomcat.addWebapp("/" + docBase.getName(), docBase.getPath()).setParentClassLoader(ExampleApplication.class.getClassLoader());
        tomcat.start();
        return tomcat;
    }
}
